/*
 * Hosts a photo gallery fragment and a frame fragment from one layout and switches between them
 * with hide/show transactions, starting on the gallery. A selection from the gallery
 * (handleSelect) shows the frame with the first chosen path, and choosePhoto returns to the
 * gallery. Back presses, activity results and touch or tag updates go to whichever fragment is
 * currently visible. A banner ad is built in code and requested as non-personalized when the
 * splash screen's flag is set.
 */
package com.zalrera.photocollage.pro;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;

import com.facebook.FacebookSdk;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class FrameFragmentActivity extends FragmentActivity implements GalleryFragment.SelectPhotoInterface,
        FrameFragment.ChoosePhotoInterface {

    private FragmentManager fragmentManager;
    /**
     * Both are read from the layout in onCreate and later cast to FrameFragment and
     * GalleryFragment, so the layout must declare fragments of those types under these ids.
     */
    private Fragment galleryFragment, frameFragment;
    RelativeLayout appHeader;
    private AdView adView2;
    private AdView adView;

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The SDK is initialized once per process; later activity launches skip this when it
        // already reports initialized.
        if (!FacebookSdk.isInitialized()) {
            FacebookSdk.sdkInitialize(getApplicationContext());
            FacebookSdk.setIsDebugEnabled(true);
        }


        setContentView(R.layout.fragment_activity_frame);
        fragmentManager = getSupportFragmentManager();
        // Look up the frame and gallery fragments declared in the layout
        frameFragment = fragmentManager.findFragmentById(R.id.frameFragment);
        galleryFragment = fragmentManager.findFragmentById(R.id.galleryFragment);

        // Posting with zero delay runs the transaction on a later pass of the main looper, after
        // onCreate has returned, rather than inside it.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Start with the gallery shown and the frame hidden
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.hide(frameFragment);
                fragmentTransaction.show(galleryFragment);
                fragmentTransaction.commit();

            }
        }, 0);
        appHeader = (RelativeLayout) findViewById(R.id.app_header);
        initAd();
    }

    public void ShowStartApp() {
    }

    private void initAd() {

        // The banner goes into the layout's container, and the container's visibility then follows
        // the load outcome through the listener below.
        final RelativeLayout adViewLayout = (RelativeLayout) findViewById(R.id.adView);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.Banner_ID));
        adViewLayout.addView(adView);
        System.out.println("ChessMain:" + SplashActivity.showNonPersonalAdApp);
        if (SplashActivity.showNonPersonalAdApp) {
            // Request non-personalized ads
            Bundle extras = new Bundle();
            // The "npa" extra set to "1" is the AdMob network flag asking for non-personalized
            // ads.
            extras.putString("npa", "1");

            AdRequest adRequest =
                    new AdRequest.Builder()
                            .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                            .build();
            adView.loadAd(adRequest);
        } else {
            AdRequest adRequest =
                    new AdRequest.Builder()
                            .build();
            adView.loadAd(adRequest);
        }


        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adViewLayout.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // Hiding the container on failure collapses the space the banner would take; i is
                // the load error code.
                adViewLayout.setVisibility(View.GONE);
                super.onAdFailedToLoad(i);
                System.out.println("adView er:" + i);
            }
        });

    }

    /**
     * Hides the second banner and requests the first one; on load the ad replaces the app header,
     * and on failure the header comes back.
     */
    public void showAd() {

        adView2.setVisibility(View.GONE);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("66D1A5DED2460A037CB30D9210E2E764")
                .addTestDevice("DBCB6C59E5E0F1622B059EE1BB6AAD86")
                .build();
        adView.loadAd(adRequest);


        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                appHeader.setVisibility(View.GONE);
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                adView.setVisibility(View.GONE);
                appHeader.setVisibility(View.VISIBLE);
                super.onAdFailedToLoad(i);
            }
        });

    }

    /**
     * Shows the header in place of the first banner and requests the second banner, which becomes
     * visible only if its load succeeds.
     */
    public void showAd2() {


        adView.setVisibility(View.GONE);
        appHeader.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("66D1A5DED2460A037CB30D9210E2E764")
                .addTestDevice("DBCB6C59E5E0F1622B059EE1BB6AAD86")
                .build();
        adView2.loadAd(adRequest);


        adView2.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView2.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                adView2.setVisibility(View.GONE);
                super.onAdFailedToLoad(i);
            }
        });

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without an Intent is not forwarded to either fragment, so the fragments only
        // ever receive non-null data.
        if(data == null){
            return;
        }
        System.out.println("data:"+data);
        // The two checks are independent, so a result reaches every fragment visible at this
        // moment; after the hide/show transactions only one of them normally is.
        if (frameFragment.isVisible()) {
            System.out.println("frameFragment:"+resultCode);
            frameFragment.onActivityResult(requestCode, resultCode, data);
        }
        if (galleryFragment.isVisible()) {
            System.out.println("galleryyyyyy:"+resultCode);
            galleryFragment.onActivityResult(requestCode, resultCode, data);
        }


    }

    public void onBackPressed() {
        System.out.println("frame fragment:" + frameFragment.isVisible());
        System.out.println("frame fragment:" + frameFragment.isInLayout());
        System.out.println("gallery fragment" + galleryFragment.isVisible());
        System.out.println("gallery fragment:" + galleryFragment.isInLayout());
        // Frame visible: the frame handles back. Gallery visible: its back() returns true when it
        // consumed the press; false finishes the activity. With neither visible the press is
        // ignored.
        if (frameFragment.isVisible()) {
            ((FrameFragment) frameFragment).back();
        } else {
            if (galleryFragment.isVisible()) {
                // Finish only when the gallery did not handle the back press itself
                if (((GalleryFragment) galleryFragment).back()) {

                } else {
                    finish();
                }
            }
        }

    }

    @Override
    public void handleSelect(ArrayList<String> photos) {
        // Only the first path is used: for ["a.jpg", "b.jpg"] the frame receives "a.jpg". An empty
        // list makes get(0) throw IndexOutOfBoundsException.
        System.gc();


        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(galleryFragment);
        fragmentTransaction.show(frameFragment);
        // commit() is asynchronous, so setImageUrl below reaches the fragment before the show has
        // actually been applied.
        fragmentTransaction.commit();
        ((FrameFragment) frameFragment).setImageUrl(photos.get(0));
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Calls arriving while the gallery is shown are dropped rather than queued for the frame.
     */
    public void handleAfterTouch(int visibility) {
        if (frameFragment.isVisible()) {
            ((FrameFragment) frameFragment).handleAfterTouch(visibility);
        }
    }

    /**
     * As with handleAfterTouch, the tag reaches the frame only while it is visible.
     */
    public void setCurrentTag(Integer currentTag) {
        if (frameFragment.isVisible()) {
            ((FrameFragment) frameFragment).setCurrentTag(currentTag);
        }
    }

    /**
     * Part of the gallery interface; single-photo additions have no effect in this activity.
     */
    @Override
    public void addSinglePhoto(String photoPath) {

    }

    @Override
    public void choosePhoto() {

        // Reverse of the switch in handleSelect, letting the frame ask for another photo from the
        // gallery.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.hide(frameFragment);
        fragmentTransaction.show(galleryFragment);
        fragmentTransaction.commit();

    }
}
