/*
 * Builds a free-form collage screen where picked photos, stickers, memes, emoji and text become
 * movable views stacked on one RelativeLayout, each tagged with the next value of an increasing
 * counter. The host activity must implement ChoosePhotoInterface; it is asked for photos through
 * choosePhoto and hands them back through updatePhoto. A selected view is remembered by tempTag,
 * set through setCurrentTag, and the delete and edit buttons look it up by that tag; editing sends
 * its bitmap to ImageRemake under request code 5, and onActivityResult puts the edited bitmap
 * back. Three ViewFlippers hold the picker panels, the background/share panel and the edit bar,
 * which onClick opens and closes; saving and sharing snapshot mainLayout's drawing cache.
 */
package com.zalrera.photocollage.pro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.zalrera.photocollage.pro.utils.CollageView;
import com.zalrera.photocollage.pro.utils.CustomImageView;
import com.zalrera.photocollage.pro.utils.MultiTouchListener;
import com.jalmebex.myphotoeditor.ImageRemake;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import facebook.SharingFacebook;

import gmail.SharingEmail;

import instagram.SharingInstagram;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Random;

import twitter.MyTwitter;

public class FreeCollageFragment extends GeneralFragment implements View.OnClickListener {


	private RelativeLayout mainLayout;
	/**
	 * In vlpStickerMemeEmoji, onClick shows child 0 for stickers, child 1 for the meme/emoji grid
	 * and child 2 for the text editor; in vlp_background, child 0 holds background icons and child
	 * 1 the share buttons.
	 */
	private ViewFlipper vlpStickerMemeEmoji, vlp_edit, vlp_background;
	private ImageView imv_del, imv_edit, imvFacebook, imvTwitter, imvSave,
			imvInstagram, imvEmail;
	private Button btn_sticker, btn_emoji, btn_meme, btnBackground, btnText,
			btnPhoto, btnShare;

	SharingFacebook sharingFacebook;
	private float dpHeight, dpWidth;

	/**
	 * MaxResolution is the screen width in pixels capped at 550, while widthPixel keeps the
	 * uncapped width and is sent to ImageRemake as "picresolution".
	 */
	private int MaxResolution, widthPixel, currentApiversion;

	private ChoosePhotoInterface choosePhotoInterface;

	/**
	 * Records which collage view later delete and edit clicks act on, and closes the edit bar and
	 * background panel so the new selection starts from a clean state.
	 */
	public void setCurrentTag(int tag) {
		this.tempTag = tag;
		vlp_edit.setVisibility(View.GONE);
		if (vlp_background.isShown())
			vlp_background.setVisibility(View.GONE);
	}

	/**
	 * location picks the buttons: 0 shows delete and edit, 1 only edit, 2 only delete; any other
	 * value leaves their visibility unchanged but still advances the flipper with the left
	 * slide-in.
	 */
	public void setPositionHintView(int location) {
		switch (location) {
		case 0:
			imv_del.setVisibility(View.VISIBLE);
			imv_edit.setVisibility(View.VISIBLE);
			vlp_edit.setVisibility(View.VISIBLE);
			break;
		case 1:
			imv_del.setVisibility(View.GONE);
			imv_edit.setVisibility(View.VISIBLE);
			vlp_edit.setVisibility(View.VISIBLE);
			break;
		case 2:
			imv_del.setVisibility(View.VISIBLE);
			imv_edit.setVisibility(View.GONE);
			vlp_edit.setVisibility(View.VISIBLE);
			break;
		}

		vlp_edit.setInAnimation(slideInLeft);
		vlp_edit.showNext();
	}

	@Override
	public void onAttach(Activity activity) {

		// Casting at attach time makes a host without ChoosePhotoInterface fail at once instead of
		// on the first photo request.
		try {
			choosePhotoInterface = (ChoosePhotoInterface) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement FreeCollageFragment.ChoosePhotoInterface");
		}
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.collage_activity_main,
				container, false);
		// ========get Screen resolution========
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		currentApiversion = Build.VERSION.SDK_INT;
		widthPixel = metrics.widthPixels;
		// Example: a 1080 px wide screen gives widthPixel 1080 and MaxResolution 550, while a 480
		// px screen keeps 480 for both.
		MaxResolution = widthPixel;
		if (MaxResolution > 550) {
			MaxResolution = 550;
		}
		// =========get screen density=======
		DisplayMetrics displayMetrics = getActivity().getResources()
				.getDisplayMetrics();
		// Pixels divided by density give dp, so 1080 px at density 3.0 is 360 dp.
		dpHeight = displayMetrics.heightPixels / displayMetrics.density;
		dpWidth = displayMetrics.widthPixels / displayMetrics.density;
		options = new DisplayImageOptions.Builder().resetViewBeforeLoading(true)
				.cacheInMemory(false).cacheOnDisk(false).build();
		sharingFacebook = new SharingFacebook(getActivity());
		mainLayout = (RelativeLayout) rootView.findViewById(R.id.relative_main);
		vlpStickerMemeEmoji = (ViewFlipper) rootView
				.findViewById(R.id.viewFlipper);
		vlp_background = (ViewFlipper) rootView.findViewById(R.id.vf_background);
		vlp_edit = (ViewFlipper) rootView.findViewById(R.id.vf_edit);
		imv_del = (ImageView) rootView.findViewById(R.id.imv_del);
		imv_edit = (ImageView) rootView.findViewById(R.id.imv_edit);
		imvFacebook = (ImageView) rootView.findViewById(R.id.imv_facebook);
		imvTwitter = (ImageView) rootView.findViewById(R.id.imv_twitter);
		imvSave = (ImageView) rootView.findViewById(R.id.imv_save);
		imvInstagram = (ImageView) rootView.findViewById(R.id.imv_insta);
		imvEmail = (ImageView) rootView.findViewById(R.id.imv_email);
		btn_sticker = (Button) rootView.findViewById(R.id.btn_sticker);
		btn_meme = (Button) rootView.findViewById(R.id.btn_meme);
		btn_emoji = (Button) rootView.findViewById(R.id.btn_emoji);
		btnBackground = (Button) rootView.findViewById(R.id.btn_bgr);
		btnText = (Button) rootView.findViewById(R.id.btn_text);
		btnPhoto = (Button) rootView.findViewById(R.id.btn_photo);
		btnShare = (Button) rootView.findViewById(R.id.btn_share);
		lo_background = (LinearLayout) rootView
				.findViewById(R.id.lo_background);

		// click View
		imvFacebook.setOnClickListener(this);
		imvTwitter.setOnClickListener(this);
		imvSave.setOnClickListener(this);

		imv_del.setOnClickListener(this);
		imv_edit.setOnClickListener(this);

		btn_sticker.setOnClickListener(this);
		btn_meme.setOnClickListener(this);
		btn_emoji.setOnClickListener(this);
		btnBackground.setOnClickListener(this);
		btnText.setOnClickListener(this);
		btnPhoto.setOnClickListener(this);
		imvInstagram.setOnClickListener(this);
		imvEmail.setOnClickListener(this);
		btnShare.setOnClickListener(this);

		// Must run after lo_background is looked up, since it reads that layout's child count and
		// adds icons into it.
		SetIconBackground();

		// init loads slideInTop, so it has to run before the listener below is attached to it.
		init(rootView);
		// onClick uses slideInTop every time it opens the picker flipper, so the random ad check
		// below runs once per opening.
		slideInTop
				.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// show the start-app ad about half of the time
						Random rand = new Random();
						int i = rand.nextInt(2);
						if (i == 0) {
							((FreeCollageFragmentActivity) getActivity()).ShowStartApp();
						}
					}
				});
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onActivityCreated runs after onCreateView, so every flipper already exists and all three
		// panels start hidden.
		vlp_background.setVisibility(View.GONE);
		vlp_edit.setVisibility(View.GONE);
		vlpStickerMemeEmoji.setVisibility(View.GONE);
	}

	/**
	 * Always returns true, so the host treats back as handled; it closes the picker panel first,
	 * then the background panel, and only when neither is open asks the host to pick photos.
	 * Pending sticker selections are dropped on every call.
	 */
	public boolean back() {
		arrayListSticker.clear();
		if (vlpStickerMemeEmoji.isShown()) {
			vlpStickerMemeEmoji.setVisibility(View.GONE);
			arrayListSticker.clear();
			return true;
		}
		if (vlp_background.getVisibility() == View.VISIBLE) {
			vlp_background.setVisibility(View.GONE);
			return true;
		}
		choosePhotoInterface.choosePhoto();
		return true;
	}



	/**
	 * Each path becomes a new CollageView added on top of those already present; nothing is
	 * removed, so repeated calls stack more photos.
	 */
	public void updatePhoto(ArrayList<String> arrayListMultiplePhoto) {
		vlp_edit.setVisibility(View.GONE);

		for (int i = 0; i < arrayListMultiplePhoto.size(); i++) {
			final String uri = arrayListMultiplePhoto.get(i);
			createCollageView(i, uri);
		}
	}

	private void createCollageView(final int position, final String uri) {
		System.gc();
		String p;
		if (uri.contains("https://") || uri.contains("http://")) {
			p = uri;
		} else {
			p = "file://" + uri;
		}

		final CollageView collageView = new CollageView(getActivity());
		// Each photo is tilted by its index times 10 degrees, so the third photo (position 2) sits
		// at 20 degrees.
		collageView.setRotation(position * 10);
		collageView.setOnTouchListener(new MultiTouchListener(getActivity(), 0,
				true));
		// Reading tag and then incrementing gives every added view a distinct tag, which
		// findViewWithTag(tempTag) depends on.
		collageView.setTag(tag);
		System.out.println("indexxxxxxxxxx:" + position);
		tag++;
		mainLayout.addView(collageView);
		ImageViewAware imageAware = new ImageViewAware(collageView);

			// Loading is asynchronous: the view is added empty and only gets a bitmap in
			// onLoadingComplete, so after a failure or cancel it stays blank.
			ImageLoader.getInstance().displayImage(p, imageAware, new ImageLoadingListener() {
				@Override
				public void onLoadingStarted(String imageUri, View view) {

				}

				@Override
				public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
					// The loaded image goes through CustomImageView.scaleBitmap before it is set
					// on the view.
					collageView.setImageBitmap(CustomImageView.scaleBitmap(loadedImage, 200, getActivity()));
				}

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}
			});
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && isResumed()) {
			System.out.println("visible");
		} else {
			System.out.println("invisible");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Code 5 is the request sent by StartImageBitmap; the edited PNG bytes under "Image" are
		// decoded and set on the view whose tag was selected before editing.
		if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
			byte[] bytes = data.getExtras().getByteArray("Image");
			((CollageView) mainLayout.findViewWithTag(tempTag))
					.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0,
							bytes.length));
		}
		// Every result, request 5 included, is also passed on to the sharing helper.
		sharingFacebook.onActivityResult(requestCode, resultCode, data);
	}

	private Animation slideInTop, slideOutBottom, slideInLeft, slideInRight,
			fadeIn;

	private void init(View view) {
		slideInTop = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_in_top);
		slideOutBottom = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_out_bottom);
		slideInLeft = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_in_left);
		slideInRight = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_in_right);
		fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);

		// Background drawables are looked up by name with "background_b" plus an index, the same
		// scheme as the icon click handler, so the start background matches icon 0.
		int tmpId = getResources().getIdentifier("background_b0", "drawable",
				getActivity().getPackageName());
		mainLayout.setBackgroundResource(tmpId);

		initSticker(view);
		initText(view);
	}

	@Override
	public void initSticker(View view) {
		super.initSticker(view);
		// Both confirm buttons run identical code: each drawable id in arrayListSticker becomes a
		// tagged, touchable CollageView, after which the selection is cleared, the adapter
		// refreshed and the panel closed.
		btnOkMeme.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				for (int i = 0; i < arrayListSticker.size(); i++) {
					CollageView imageView = new CollageView(getActivity());
					imageView.setImageResource(arrayListSticker.get(i));
					imageView.setTag(tag);
					tag++;
					imageView
							.setOnTouchListener(new MultiTouchListener(
									getActivity(), 2, true));
					mainLayout.addView(imageView);
				}
				arrayListSticker.clear();
				hlvStickerAdapter.notifyDataSetChanged();
				vlpStickerMemeEmoji.setVisibility(View.GONE);
			}
		});
		btnOk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				for (int i = 0; i < arrayListSticker.size(); i++) {
					CollageView imageView = new CollageView(getActivity());
					imageView.setImageResource(arrayListSticker.get(i));
					imageView.setTag(tag);
					tag++;
					imageView
							.setOnTouchListener(new MultiTouchListener(
									getActivity(), 2, true));
					mainLayout.addView(imageView);
				}
				arrayListSticker.clear();
				hlvStickerAdapter.notifyDataSetChanged();
				vlpStickerMemeEmoji.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void initText(View view) {
		super.initText(view);
		// The preview's text, typeface, size and colour are copied onto a fresh TextView; size is
		// set in pixels because getTextSize returns pixels, so no further scaling is applied.
		btnDone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				TextView tvText = new TextView(getActivity());
				tvText.setText(tvFinal.getText().toString());
				tvText.setTypeface(tvFinal.getTypeface());
				tvText.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvFinal.getTextSize());
				tvText.setTextColor(tvFinal.getTextColors());
				tvText.setTag(tag);
				tag++;
				tvText.setOnTouchListener(new MultiTouchListener(getActivity(),
						2, true));
				mainLayout.addView(tvText);
				vlpStickerMemeEmoji.setVisibility(View.GONE);
			}
		});

		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				vlpStickerMemeEmoji.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Any click first hides the edit bar, so it only shows again after setPositionHintView.
		vlp_edit.setVisibility(View.GONE);
		switch (v.getId()) {
		// Acts as a toggle: a second press while child 0 is showing hides the panel, otherwise the
		// panel opens on child 0.
		case R.id.btn_bgr:
			if (vlp_background.isShown()
					&& vlp_background.getDisplayedChild() == 0) {
				vlp_background.setVisibility(View.GONE);
				break;
			}
			vlp_background.setVisibility(View.VISIBLE);
			vlp_background.setInAnimation(slideInRight);
			vlp_background.setDisplayedChild(0);
			break;
		case R.id.btn_emoji:
			// Meme and emoji share one grid and flipper child; typeME records which adapter is
			// loaded, 1 for emoji and 0 for meme.
			typeME = 1;
			gridViewEmoji.setAdapter(emojiAdapter);
			vlpStickerMemeEmoji.setVisibility(View.VISIBLE);
			vlpStickerMemeEmoji.setInAnimation(slideInTop);
			vlpStickerMemeEmoji.setDisplayedChild(1);
			break;
		case R.id.btn_meme:
			typeME = 0;
			gridViewEmoji.setAdapter(memeAdapter);
			vlpStickerMemeEmoji.setVisibility(View.VISIBLE);
			vlpStickerMemeEmoji.setInAnimation(slideInTop);
			vlpStickerMemeEmoji.setDisplayedChild(1);
			break;
		case R.id.btn_photo:
			choosePhotoInterface.choosePhoto();
			break;
		// Same toggle as the background button, but for child 1, the share buttons.
		case R.id.btn_share:
			if (vlp_background.isShown()
					&& vlp_background.getDisplayedChild() == 1) {
				vlp_background.setVisibility(View.GONE);
				break;
			}
			vlp_background.setVisibility(View.VISIBLE);
			vlp_background.setInAnimation(slideInRight);
			vlp_background.setDisplayedChild(1);
			break;
		case R.id.btn_sticker:
			if (vlp_background.isShown()
					&& vlp_background.getDisplayedChild() == 0) {
				vlp_background.setVisibility(View.GONE);
				break;
			}
			vlpStickerMemeEmoji.setVisibility(View.VISIBLE);
			vlpStickerMemeEmoji.setInAnimation(slideInTop);
			vlpStickerMemeEmoji.setDisplayedChild(0);
			break;
		case R.id.btn_text:
			if (vlp_background.getDisplayedChild() != 2) {
				vlpStickerMemeEmoji.setVisibility(View.VISIBLE);
				vlpStickerMemeEmoji.setInAnimation(slideInTop);
				vlpStickerMemeEmoji.setDisplayedChild(2);
			} else
				vlp_background.setVisibility(View.GONE);
			break;
		case R.id.imv_del:
			// Removes whichever view carries the selected tag, then asks the layout to lay out
			// again.
			View currentView = mainLayout.findViewWithTag(tempTag);
			mainLayout.removeView(currentView);
			mainLayout.requestLayout();
			break;
		case R.id.imv_edit:
			CollageView im = (CollageView) mainLayout
					.findViewWithTag(tempTag);
			// The selected view's drawable is cast to BitmapDrawable to get the bitmap sent for
			// editing.
			Bitmap bitmapOrg = ((BitmapDrawable) im.getDrawable()).getBitmap();
			StartImageBitmap(bitmapOrg);
			break;
		case R.id.imv_facebook:
			imvFacebook.requestFocus();
			// Destroying the cache before enabling it forces a new snapshot, so the bitmap
			// reflects the current layout rather than an earlier capture.
			mainLayout.destroyDrawingCache();
			mainLayout.setDrawingCacheEnabled(true);
			Bitmap b = mainLayout.getDrawingCache();
			sharingFacebook.share(b, this);
			break;
		case R.id.imv_twitter:
			imvTwitter.requestFocus();
			mainLayout.destroyDrawingCache();
			mainLayout.setDrawingCacheEnabled(true);
			Bitmap bitmap = mainLayout.getDrawingCache();
			File file = PhotoCollageConstan.save(getActivity(), bitmap);
			// save returns null when it produces no file, and every branch then stops without
			// sharing.
			if (file == null) break;
			MyTwitter.onClickTwitt(getActivity(), file);
			break;
		case R.id.imv_save:
			imvSave.requestFocus();
			mainLayout.destroyDrawingCache();
			mainLayout.setDrawingCacheEnabled(true);
			Bitmap bm = mainLayout.getDrawingCache();
			file = PhotoCollageConstan.save(getActivity(), bm);
			if (file == null) break;
			String path = file.getPath();
			Toast.makeText(getActivity(), getString(R.string.save) + path,
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.imv_insta:
			imvFacebook.requestFocus();
			mainLayout.destroyDrawingCache();
			mainLayout.setDrawingCacheEnabled(true);
			Bitmap binstagram = mainLayout.getDrawingCache();
			file = PhotoCollageConstan.save(getActivity(), binstagram);
			if (file == null) break;
			SharingInstagram.share(getActivity(), file);
			break;
		case R.id.imv_email:
			imvEmail.requestFocus();
			mainLayout.destroyDrawingCache();
			mainLayout.setDrawingCacheEnabled(true);
			Bitmap memail = mainLayout.getDrawingCache();
			file = PhotoCollageConstan.save(getActivity(), memail);
			if (file == null) break;
			SharingEmail.share(getActivity(), file.getPath());
			break;
		default:
			break;
		}
	}

	private LinearLayout lo_background;
	private DisplayImageOptions options;

	/**
	 * One task per background index builds an icon view for backgrounds[idImage]; clicking it sets
	 * mainLayout's background to the drawable named "background_b" plus that index, and
	 * onPostExecute adds the icon to lo_background.
	 */
	class LoadImageBackground extends AsyncTask<Void, Void, Void> {
		View view;
		int idImage;
		Integer[] arrayFrame;

		public LoadImageBackground(int idImage, Integer[] arrayFrame) {
			this.idImage = idImage;
			this.arrayFrame = arrayFrame;
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			view = getActivity().getLayoutInflater().inflate(
					R.layout.common_item_bgr, null);
			ImageView imvIcon = (ImageView) view.findViewById(R.id.imageView1);
			// The icon's view id is set to its index.
			imvIcon.setId(idImage);
			imvIcon.setImageResource(arrayFrame[idImage]);
			imvIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int tmpId = getResources().getIdentifier(
							"background_b" + idImage, "drawable",
							getActivity().getPackageName());
					mainLayout.setBackgroundResource(tmpId);

				}
			});
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			lo_background.addView(view);
		}
	}

	private void SetIconBackground() {
		// Returns when lo_background already has children, so the icons are not added a second
		// time.
		if (lo_background.getChildCount() > 0)
			return;
		for (int i = 0; i < backgrounds.length; i++) {
			new LoadImageBackground(i, backgrounds).execute();
		}

	}

	private void StartImageBitmap(Bitmap bitmap) {
		// Tool names are passed to ImageRemake under "tool_title".
		String toolTitle[] = { "CROP", "ORIENTATION", "EFFECTS", "VINTAGE",
				"OVERLAY", "FRAMES", "BORDER", "CIRCLE", "ROUND", "RESET", };
		Intent intent = new Intent(getActivity(), ImageRemake.class);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG is lossless, so the quality value of 50 has no effect on the bytes produced.
		bitmap.compress(Bitmap.CompressFormat.PNG, 50, stream);
		byte[] byteArray = stream.toByteArray();
		intent.putExtra("byteArray", byteArray);
		intent.putExtra("picresolution", widthPixel);
		intent.putExtra("tool_title", toolTitle);
		// Request code 5 is the one onActivityResult matches to put the edited bitmap back.
		startActivityForResult(intent, 5);
	}

	/**
	 * tag is the next free tag for a new view; tempTag holds the selected view's tag and starts at
	 * 0, the tag of the first view added.
	 */
	private int tag = 0, tempTag = 0;

	/**
	 * Implemented by the host activity; onAttach enforces this, and back and the photo button call
	 * choosePhoto.
	 */
	public interface ChoosePhotoInterface {
		public void choosePhoto();
	}
}
