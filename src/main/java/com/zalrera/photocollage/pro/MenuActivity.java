/*
 * Main menu screen. On create it initializes the Facebook SDK and the global ImageLoader
 * singleton, fades in four decorative buttons and adds a banner ad. Each of its three navigation
 * buttons stores an editor type in the static AppConstant.typeActivity and then starts the
 * matching activity. A back press opens a quit dialog, which offers exit, rating and invite
 * actions, instead of closing the screen.
 */
package com.zalrera.photocollage.pro;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.zalrera.photocollage.pro.utils.AppConstant;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class MenuActivity extends Activity implements View.OnClickListener  {
    private boolean isBack = false;
    private Button btnFreeCollage, btnGridCollage, btnPhotoFrame;
    private  Button btn1,btn2,btn3,btn4;
    private Animation fadeIn,fadeIn1000;
    /**
     * Back never finishes the activity directly. Only the dialog's Exit button does.
     */
    public void onBackPressed() {
        showDialogBack();
    };

    private void showDialogBack() {
        final Dialog exit_dialog = new Dialog(this);
        exit_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only what dialog_quit draws, with no default
        // dialog frame.
        exit_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(
                Color.TRANSPARENT));
        exit_dialog.setContentView(R.layout.dialog_quit);

        TextView btnExit = (TextView) exit_dialog.findViewById(R.id.btn_exit);
        TextView btnInvite = (TextView) exit_dialog
                .findViewById(R.id.btn_invite);
        TextView btn5Star = (TextView) exit_dialog.findViewById(R.id.btn_5star);

        btnExit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The dialog is dismissed before finish so its window is not left attached to a
                // finishing activity.
                exit_dialog.dismiss();
                finish();

            }
        });
        btn5Star.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                final String appName = getPackageName();
                // The market URI opens the store app for this package. If no app can handle it,
                // the resulting ActivityNotFoundException falls back to the store's web page.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse("market://details?id=" + appName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id="
                                    + appName)));
                }
            }
        });
        btnInvite.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The two string resources are joined with no separator added. The chooser lets
                // the user pick which app receives the plain text.
                String shareBody = getString(R.string.invite)
                        + getString(R.string.link_app);
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent,
                        getString(R.string.share_app)));
            }
        });
        exit_dialog.show();

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FacebookSdk.sdkInitialize(getApplicationContext());
        // Uses 3 loader threads at priority MIN_PRIORITY + 2, which is 1 + 2 = 3, and a
        // 1,500,000-byte memory cache. Each image is cached in memory at one size only, and disc
        // cache files are named by MD5.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .threadPoolSize(3)
                .threadPriority(Thread.MIN_PRIORITY +2)
                .memoryCacheSize(1500000)
                .denyCacheImageMultipleSizesInMemory()
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .build();
        // The singleton is configured here, before any editor screen that this menu opens can use
        // it.
        ImageLoader.getInstance().init(config);

        setContentView(R.layout.menu_activity);
        btnFreeCollage = (Button) findViewById(R.id.btnFreeCollage);
        btnGridCollage = (Button) findViewById(R.id.btnGrid);
        btnPhotoFrame = (Button) findViewById(R.id.btnFrame);
        btn1=(Button) findViewById(R.id.btn1);
        btn2=(Button) findViewById(R.id.btn2);
        btn3=(Button) findViewById(R.id.btn3);
        btn4=(Button) findViewById(R.id.btn4);
        btnFreeCollage.setOnClickListener(this);
        btnGridCollage.setOnClickListener(this);
        btnPhotoFrame.setOnClickListener(this);
        fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        fadeIn1000 = AnimationUtils.loadAnimation(this, R.anim.fade_in_1000);
        // btn1 to btn4 get no click listeners here. They only play fade_in_1000 as the menu
        // appears.
        btn1.startAnimation(fadeIn1000);
        btn2.startAnimation(fadeIn1000);
        btn3.startAnimation(fadeIn1000);
        btn4.startAnimation(fadeIn1000);
        initAd();
    }
    /**
     * Same banner setup as the grid screen: the ad is built in code into the R.id.adView
     * container, which is shown on load and set to GONE on failure.
     */
    private void initAd(){

        RelativeLayout adViewLayout = (RelativeLayout) findViewById(R.id.adView);
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(getString(R.string.Banner_ID));
        adViewLayout.addView(adView);
        AdRequest adRequest;
        System.out.println("ChessMain:"+ SplashActivity.showNonPersonalAdApp);

         // When SplashActivity has recorded non-personalized consent, the extra "npa" = "1" is
         // sent through the AdMob adapter.
         if(SplashActivity.showNonPersonalAdApp){
             Bundle extras = new Bundle();
             extras.putString("npa", "1");
             adRequest = new AdRequest.Builder()

                    .addNetworkExtrasBundle(AdMobAdapter.class, extras)

                    .build();
        }else {
            adRequest = new AdRequest.Builder().build();
        }
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adViewLayout.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
                adViewLayout.setVisibility(View.GONE);
                super.onAdFailedToLoad(errorCode);
                System.out.println("adView er:" + errorCode);
            }
        });
    }
    protected void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();

    }

    private void showToast(String string, Context context) {
        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onClick(View arg0) {
        // Only the three navigation buttons register this listener, so the default branch does
        // nothing.
        switch (arg0.getId()) {

            case R.id.btnFrame:
                // The type is stored before startActivity, so it is already set when the new
                // activity starts.
                AppConstant.typeActivity= AppConstant.TypeActivity.PHOTO_FRAME_AC;
                Intent intent = new Intent(this, FrameFragmentActivity.class);
                startActivity(intent);
                break;
            case R.id.btnGrid:
                AppConstant.typeActivity=AppConstant.TypeActivity.GRID_COLLAGE_AC;
                Intent intent2 = new Intent(this, GridCollageFragmentActivity.class);
                startActivity(intent2);
                break;
            case R.id.btnFreeCollage:
                AppConstant.typeActivity=AppConstant.TypeActivity.FREE_COLLAGE_AC;
                Intent intent3 = new Intent(this, FreeCollageFragmentActivity.class);
                startActivity(intent3);
                break;
            default:
                break;
        }

    }
    private void showAdmob(){

    }
}
