/*
 * Settles ad consent before the menu opens. A consent-info update runs first. Outside the EEA an
 * interstitial is requested straight away. Inside the EEA or an unknown location, a stored
 * personalized or non-personalized choice is used, and otherwise the consent form is shown. The
 * choice is kept in the static showNonPersonalAdApp, which the menu and editors read when building
 * ad requests. initAd(true) loads an interstitial, shows the splash layout for three seconds, then
 * shows the ad and opens the menu. initAd(false) opens the menu directly.
 */
package com.zalrera.photocollage.pro;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.google.ads.consent.ConsentForm;
import com.google.ads.consent.ConsentFormListener;
import com.google.ads.consent.ConsentInfoUpdateListener;
import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.net.MalformedURLException;
import java.net.URL;

public class SplashActivity extends Activity {

    InterstitialAd mInterstitialAd;
    /**
     * Defaults to false, meaning personalized. The non-EEA path and a failed consent update leave
     * it at that default.
     */
    public static boolean showNonPersonalAdApp = false;
    ConsentForm form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String[] publisherIds = {"pub-0000000000000000"};
        ConsentInformation.getInstance(SplashActivity.this).requestConsentInfoUpdate(publisherIds, new ConsentInfoUpdateListener() {
            @Override
            public void onConsentInfoUpdated(ConsentStatus consentStatus) {
                // User's consent status successfully updated.
                System.out.println("consentStatus 111:"+consentStatus);
                // True when the device is in the EEA or its location cannot be determined. When it
                // is false, consent is not asked for.
                boolean eea=ConsentInformation.getInstance(SplashActivity.this).isRequestLocationInEeaOrUnknown();
                System.out.println("eea:"+eea);
                if(!eea)
                {
                    initAd(true);
                }else {
                    if(consentStatus== ConsentStatus.NON_PERSONALIZED){
                        showNonPersonalAdApp=true;

                        initAd(true);
                    }else if(consentStatus== ConsentStatus.PERSONALIZED){
                        showNonPersonalAdApp=false;

                        initAd(true);
                    }else {
                        // Reached for the remaining status, UNKNOWN, so the user is asked through
                        // the form.
                        showConsentDialog();
                    }
                }

            }

            @Override
            public void onFailedToUpdateConsentInfo(String errorDescription) {
                // User's consent status failed to update.
                System.out.println("errorDescription 111:"+errorDescription);
                // A failed update still continues to the interstitial, with the flag unchanged.
                initAd(true);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public  void showConsentDialog(){
        // If URL construction throws, privacyUrl stays null and is passed to the builder as null.
        URL privacyUrl = null;
        try {
            privacyUrl = new URL("http://privacy.example/");
        }
        catch (MalformedURLException e) {
            e.printStackTrace();
        }
        form = new ConsentForm.Builder(SplashActivity.this, privacyUrl)
                .withListener(new ConsentFormListener() {
                    @Override
                    public void onConsentFormLoaded() {
                        // Consent form loaded successfully.
                        System.out.println("onConsentFormLoaded");
                        // Shows the form once loading has finished. The form field is assigned
                        // before load() at the end of this method starts that loading.
                        form.show();
                    }

                    @Override
                    public void onConsentFormOpened() {
                        // Consent form was displayed.
                        System.out.println("onConsentFormOpened");
                    }

                    @Override
                    public void onConsentFormClosed(
                            ConsentStatus consentStatus, Boolean userPrefersAdFree) {
                        System.out.print("consentStatus 2:" + consentStatus);
                        // Any other status leaves the flag as it was.
                        if (consentStatus == ConsentStatus.NON_PERSONALIZED) {
                            showNonPersonalAdApp = true;

                        } else if (consentStatus == ConsentStatus.PERSONALIZED) {
                            showNonPersonalAdApp = false;

                        }
                        // After the form closes, no interstitial is requested and the menu opens
                        // directly.
                        initAd(false);
                    }

                    @Override
                    public void onConsentFormError(String errorDescription) {
                        System.out.println("onConsentFormError:" + errorDescription);
                        // Consent form error: the user goes on to the menu as after the form.
                        initAd(false);
                    }
                })
                .withPersonalizedAdsOption()
                .withNonPersonalizedAdsOption()

                .build();
        form.load();
    }
    /**
     * showAd selects between opening the menu at once and the interstitial flow. Every path it
     * starts ends by starting MenuActivity and finishing this activity.
     */
    public void initAd(final boolean showAd){
        if(!showAd){
            Intent i = new Intent(SplashActivity.this, MenuActivity.class);
            // load_ad is true here and after the ad closes. It is false only when the interstitial
            // fails to load.
            i.putExtra("load_ad", true);
            startActivity(i);
            SplashActivity.this.finish();
        }else {
            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    // Runs 3000 ms after a load. If the ad is no longer loaded by then, it goes
                    // straight to the menu.
                    if (mInterstitialAd.isLoaded()) {
                        mInterstitialAd.show();
                    } else {
                        Intent i = new Intent(SplashActivity.this, MenuActivity.class);
                        i.putExtra("load_ad", true);
                        startActivity(i);
                        SplashActivity.this.finish();
                    }
                }
            };


            // A new interstitial is created on every call, so the listener below belongs to this
            // instance.
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(getString(R.string.admob_interest));
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int i) {
                    System.out.println("onAdFailedToLoad-"+i);
                    Intent intent = new Intent(SplashActivity.this,
                            MenuActivity.class);
                    intent.putExtra("load_ad", false);
                    startActivity(intent);
                    finish();
                }

                @Override
                public void onAdLoaded() {
                    System.out.println("onAdLoaded-");
                    super.onAdLoaded();
                    // No content view is set in onCreate, so the splash layout appears only once
                    // an ad has loaded.
                    setContentView(R.layout.activity_splash);
                    handler.postDelayed(runnable, 3000);
                }

                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    System.out.println("onAdClosed-");
                    Intent intent = new Intent(SplashActivity.this,
                            MenuActivity.class);
                    intent.putExtra("load_ad", true);
                    startActivity(intent);
                    finish();
                }
            });
            if (mInterstitialAd != null && !mInterstitialAd.isLoaded()) {
                AdRequest adRequest;
               // Sends the same "npa" = "1" extra as the banners when non-personalized consent was
               // recorded.
               if(showNonPersonalAdApp){
                    Bundle extras = new Bundle();
                    extras.putString("npa", "1");
                    adRequest = new AdRequest.Builder()

                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)

                            .build();
                }else {
                    adRequest = new AdRequest.Builder().build();
                }
                mInterstitialAd.loadAd(adRequest);
            }
        }

    }
}
