/*
 * Hosts two fragments declared in the layout, a photo gallery and a grid collage editor, and moves
 * between them by hiding one and showing the other in a single transaction. It starts on the
 * gallery. A selection made there passes image paths to the grid, and a request from the grid to
 * pick photos sends the user back to the gallery. Back presses, activity results and touch
 * callbacks go only to whichever fragment is visible. A banner ad is added at start, and two other
 * ad views from the layout are swapped when a single photo is added or changed.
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

/**
 * Implements both fragment callback interfaces, so each fragment reaches the other only through
 * this activity.
 */
public class GridCollageFragmentActivity extends FragmentActivity implements GalleryFragment.SelectPhotoInterface,GridCollageFragment.ChoosePhotoInterface {
	private FragmentManager fragmentManager;
	/**
	 * Both come from the layout through findFragmentById rather than being created here. The casts
	 * further down assume they are a GridCollageFragment and a GalleryFragment.
	 */
	private Fragment gridCollageFragment,galleryFragment;
	private AdView adView,adView2;
    RelativeLayout appHeader;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The guard skips initialization when an earlier screen has already initialized the SDK.
		if(!FacebookSdk.isInitialized()) {
			FacebookSdk.sdkInitialize(getApplicationContext());
		}

		setContentView(R.layout.fragment_activity_grid_collage);
		 fragmentManager = getSupportFragmentManager();
	    gridCollageFragment =  fragmentManager.findFragmentById(R.id.gridCollageFragment);
	      galleryFragment =  fragmentManager.findFragmentById(R.id.galleryFragment3);
	       FragmentTransaction ft = fragmentManager.beginTransaction();

		      // Initial state is gallery shown and grid hidden. Each later transaction likewise
		      // hides one fragment and shows the other.
		      ft.hide(gridCollageFragment).show(galleryFragment);
		       ft.commit();
		   appHeader=(RelativeLayout) findViewById(R.id.app_header);
		// These two layout ad views are used only by showAd and showAd2, and are separate from the
		// banner that initAd builds.
		adView = (AdView) findViewById(R.id.adView1);
		adView2 = (AdView) findViewById(R.id.adView2);
		if(adView==null){
			System.out.println("adview grid is null");
		}

		initAd();

	}
	/**
	 * Creates a banner in code, in a local AdView distinct from the adView field, and adds it to
	 * the R.id.adView container. The container becomes visible once an ad loads and GONE if
	 * loading fails.
	 */
	private void initAd(){

		RelativeLayout adViewLayout = (RelativeLayout) findViewById(R.id.adView);
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getString(R.string.Banner_ID));
		adViewLayout.addView(adView);
		AdRequest adRequest;
		System.out.println("ChessMain:"+ SplashActivity.showNonPersonalAdApp);


		// SplashActivity sets this static flag while handling consent. When it is true, the
		// request carries the extra "npa" = "1", which asks the AdMob adapter for non-personalized
		// ads. Otherwise a plain request is sent.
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
	@Override
	protected void onResume() {
		super.onResume();
	}
	/**
	 * Called after a single photo is added. It hides the second ad view and loads into the first.
	 * A loaded ad takes the place of the app header, and on failure the header comes back.
	 */
	private void showAd(){
		adView2.setVisibility(View.GONE);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.addTestDevice("66D1A5DED2460A037CB30D9210E2E764")
				.addTestDevice("DBCB6C59E5E0F1622B059EE1BB6AAD86").build();
		adView.loadAd(adRequest);
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adView.setVisibility(View.VISIBLE);
				appHeader.setVisibility(View.GONE);
				super.onAdLoaded();
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
				adView.setVisibility(View.GONE);
				appHeader.setVisibility(View.VISIBLE);
				super.onAdFailedToLoad(errorCode);
			}
		});
	}
	/**
	 * Called when changing a photo. It hides the first ad and restores the header at once, then
	 * loads into the second view, which is shown only if loading succeeds.
	 */
	private void showAd2(){
		adView.setVisibility(View.GONE);
		appHeader.setVisibility(View.VISIBLE);
		AdRequest adRequest = new AdRequest.Builder()
				.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
				.addTestDevice("66D1A5DED2460A037CB30D9210E2E764")
				.addTestDevice("DBCB6C59E5E0F1622B059EE1BB6AAD86").build();
		adView2.loadAd(adRequest);
		adView2.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded() {
				adView2.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}
			@Override
			public void onAdFailedToLoad(int errorCode) {
				adView2.setVisibility(View.GONE);
				super.onAdFailedToLoad(errorCode);
			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that carry no Intent stop here, whatever the result code, so the fragment never
		// sees them.
		if(data==null){
			return;
		}
		// Results that arrive while the gallery is showing are dropped.
		if(gridCollageFragment.isVisible()){
			gridCollageFragment.onActivityResult(requestCode, resultCode,data);
		}

	}

	
	@Override
    public void onBackPressed() {
    	// The grid handles its own back press and the activity stays open. The gallery's back()
    	// returns false when it has nothing to undo, and only then does the activity finish.
    	if(gridCollageFragment.isVisible()){
    		((GridCollageFragment)gridCollageFragment).back();
    	}else if(galleryFragment.isVisible()){
    		if(!((GalleryFragment)galleryFragment).back()){
    			this.finish();
    		}
    	}
    	
    }

	@Override
	public void handleSelect(final ArrayList<String> urlImages) {

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.hide(galleryFragment).show(gridCollageFragment);
		transaction.commit();
		// With a 0 ms delay, initGrid runs on a later main-thread pass, after the transaction
		// committed above has been queued. This way the grid is filled after it is made visible.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				((GridCollageFragment)gridCollageFragment).initGrid(urlImages);
			}
		},0);

	}
	@Override
	public void choosePhoto(final ArrayList<String> urlImages) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.hide(gridCollageFragment).show(galleryFragment);

		transaction.commit();System.gc();

        // Deferred the same way as in handleSelect, so updatePhoto runs after the switch back to
        // the gallery.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((GalleryFragment)galleryFragment).updatePhoto(urlImages);
            }
        },0);

	}
	/**
	 * Dropped when the grid is hidden.
	 */
	public void setCurrentTag(Integer position) {
		if(gridCollageFragment.isVisible()){
			((GridCollageFragment)gridCollageFragment).setCurrentTag(position);
		}
	}
	/**
	 * Passes the touch result to handleAfterTouch only while the grid is visible. The printout is
	 * diagnostic only.
	 */
	public void setPositionHintView(int i) {
		if(gridCollageFragment.isVisible()){
			System.out.println("editOrDel = " + i);
			((GridCollageFragment)gridCollageFragment).handleAfterTouch(i);
		}
	}
	/**
	 * Unlike handleSelect, replacePhoto runs right away, before the committed transaction has
	 * taken effect.
	 */
	@Override
	public void addSinglePhoto(String currentPhotoPath) {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.hide(galleryFragment).show(gridCollageFragment);
		transaction.commit();
		((GridCollageFragment)gridCollageFragment).replacePhoto(currentPhotoPath);


		showAd();
	}

	
	
	@Override
	public void changePhoto() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.hide(gridCollageFragment).show(galleryFragment);
		transaction.commit();
		((GalleryFragment)galleryFragment).changePhoto();
		showAd2();
		
		
	}

	public void ShowStartApp() {
		
	}
}
