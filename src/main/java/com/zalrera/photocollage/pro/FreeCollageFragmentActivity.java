/*
 * Lets the user pick photos from the gallery first and then lay them out in the free collage, with
 * a banner ad under both. The gallery's Done calls handleSelect, which shows the collage and hands
 * it the picked paths. The collage calls choosePhoto to return to the gallery, which starts again
 * with an empty selection. A back press from the gallery's album list closes the screen.
 * fragmentManager and the two fragment fields are set in onCreate, and every later method relies
 * on them.
 */
package com.zalrera.photocollage.pro;

import android.content.Intent;
import android.os.Bundle;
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
 * Hosts the free collage and gallery fragments declared in the layout and switches between them
 * with hide/show. Back presses, activity results and touch callbacks go only to the visible
 * fragment.
 */
public class FreeCollageFragmentActivity extends FragmentActivity implements GalleryFragment.SelectPhotoInterface,FreeCollageFragment.ChoosePhotoInterface {
	private FragmentManager fragmentManager;
	private Fragment freeCollageFragment,galleryFragment;
	RelativeLayout appHeader;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Initialises the Facebook SDK only if nothing earlier in the process has done so.
		if(!FacebookSdk.isInitialized()) {
			FacebookSdk.sdkInitialize(getApplicationContext());
		}

		setContentView(R.layout.fragment_activity_free_collage);
		fragmentManager = getSupportFragmentManager();
		// Both fragments come from the layout by id, and the casts below assume they are a
		// FreeCollageFragment and a GalleryFragment.
		freeCollageFragment = fragmentManager.findFragmentById(R.id.freeCollageFragment);
		galleryFragment = fragmentManager.findFragmentById(R.id.galleryFragment2);
		FragmentTransaction ft = fragmentManager.beginTransaction();

		// Starts on the gallery so photos are picked first.
		ft.hide(freeCollageFragment).show(galleryFragment);
		// commit only schedules the transaction on the main thread, so isVisible reflects this
		// hide/show once it has run.
		ft.commit();
		appHeader=(RelativeLayout) findViewById(R.id.app_header);

		initAd();
	}
	private void initAd(){

		RelativeLayout adViewLayout = (RelativeLayout) findViewById(R.id.adView);
		AdView adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getString(R.string.Banner_ID));
		adViewLayout.addView(adView);
		AdRequest adRequest;
		System.out.println("ChessMain:"+ SplashActivity.showNonPersonalAdApp);

		// The flag is a static field set by SplashActivity; "npa" = "1" in the AdMob extras asks
		// for non-personalised ads.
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
				// The container is shown only once an ad has loaded and is set to GONE on failure,
				// so a failed banner takes no space.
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results that carry no Intent are dropped before any fragment sees them.
		if(data==null){
			return;
		}
		// Only the collage receives results; the gallery never gets them.
		if(freeCollageFragment.isVisible()){
			freeCollageFragment.onActivityResult(requestCode, resultCode,data);
		}
	}

	@Override
	public void onBackPressed() {
		// On this branch the activity does not finish itself; any exit is up to the collage's
		// back().
		if(freeCollageFragment.isVisible()){
			((FreeCollageFragment)freeCollageFragment).back();
		}else if(galleryFragment.isVisible()){
			// GalleryFragment.back() returns false only at the album list, so back from an open
			// album returns to the list, and back from the list closes the screen.
			if(!((GalleryFragment)galleryFragment).back()){
				this.finish();
			}
		}
	}

	@Override
	public void handleSelect(ArrayList<String> urlImages) {
		// Called by the gallery's Done with a copy of a non-empty selection, or with a single path
		// when a frame is being edited.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.hide(galleryFragment).show(freeCollageFragment);
		transaction.commit();
		((FreeCollageFragment)freeCollageFragment).updatePhoto(urlImages);
	}

	@Override
	public void choosePhoto() {
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.hide(freeCollageFragment).show(galleryFragment);
		transaction.commit();
		// The photos already in the collage stay there, so Done adds only the ones picked now.
		((GalleryFragment)galleryFragment).updatePhoto(new ArrayList<String>());
	}

	/**
	 * Ignored while the collage is hidden.
	 */
	public void setCurrentTag(Integer position) {
		if(freeCollageFragment.isVisible()){
			((FreeCollageFragment)freeCollageFragment).setCurrentTag(position);
		}
	}
	/**
	 * Like setCurrentTag, this is dropped while the gallery is shown.
	 */
	public void setPositionHintView(int i) {
		if(freeCollageFragment.isVisible()){
			((FreeCollageFragment)freeCollageFragment).setPositionHintView(i);
		}
	}

	@Override
	public void addSinglePhoto(String currentPhotoPath) {

	}

	public void ShowStartApp() {

	}
}
