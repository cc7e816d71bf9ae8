/*
 * Shows a single photo in a CollageView beneath a frame image inside relative_frame, with a strip
 * of frame thumbnails that change the frame. The photo arrives either from a file path through
 * setImageUrl or as edited PNG bytes from ImageRemake, which is started with request code 5. Save,
 * Twitter, Instagram and email first write a snapshot of relative_frame through
 * PhotoCollageConstan.save and stop if that returns null. Facebook takes the snapshot bitmap
 * directly. The host activity must implement ChoosePhotoInterface, which is called both to pick a
 * new photo and on back from the main view.
 */
package com.zalrera.photocollage.pro;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zalrera.photocollage.pro.utils.CollageView;
import com.zalrera.photocollage.pro.utils.MultiTouchListener;
import com.jalmebex.myphotoeditor.ImageRemake;
import com.nostra13.universalimageloader.core.ImageLoader;

import facebook.SharingFacebook;

import gmail.SharingEmail;

import instagram.SharingInstagram;

import java.io.ByteArrayOutputStream;
import java.io.File;

import twitter.MyTwitter;

/**
 * Photo frame screen: one photo, movable and scalable, under a frame picked from the strip.
 * relative_frame (photo and frame) is what Save and the share buttons take.
 */
public class FrameFragment extends Fragment implements View.OnClickListener {

	private RelativeLayout frameLayout;
	private ImageView imvFrame;
	private View vlp_edit, lo_share;
	private CollageView collageView;
	private Animation slideInLeft;
	private int widthPixel;
	SharingFacebook sharingFacebook;

	/**
	 * These drawables are used both as the strip's thumbnails and as the frame that is drawn.
	 */
	private int[] frames = { R.drawable.pf_frame_1, R.drawable.pf_frame_2, R.drawable.pf_frame_3,
			R.drawable.pf_frame_4, R.drawable.pf_frame_5, R.drawable.pf_frame_6, R.drawable.pf_frame_7,
			R.drawable.pf_frame_8 };

	private ChoosePhotoInterface choosePhotoInterface;

	public interface ChoosePhotoInterface {
		void choosePhoto();
	}

	@Override
	public void onAttach(Activity activity) {
		try {
			// A host that does not implement the interface fails as soon as the fragment is
			// attached, with a message naming the activity.
			choosePhotoInterface = (ChoosePhotoInterface) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement FrameFragment.ChoosePhotoInterface");
		}
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_frame, container, false);
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Sent to ImageRemake as the widest image it keeps.
		widthPixel = metrics.widthPixels;
		sharingFacebook = new SharingFacebook(getActivity());
		slideInLeft = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_left);

		frameLayout = (RelativeLayout) rootView.findViewById(R.id.relative_frame);
		imvFrame = (ImageView) rootView.findViewById(R.id.imv_frame);
		vlp_edit = rootView.findViewById(R.id.vf_edit);
		lo_share = rootView.findViewById(R.id.lo_share);
		LinearLayout lo_frame = (LinearLayout) rootView.findViewById(R.id.lo_frame);
		// Each of these ids has a case in onClick.
		int[] clickIds = { R.id.imv_edit, R.id.imv_save, R.id.imv_facebook, R.id.imv_twitter,
				R.id.imv_insta, R.id.imv_email, R.id.btn_photo, R.id.btn_share };
		for (int id : clickIds) {
			rootView.findViewById(id).setOnClickListener(this);
		}

		// The photo sits below the frame, which lets touches through to it.
		collageView = new CollageView(getActivity());
		collageView.setOnTouchListener(new MultiTouchListener(getActivity(), 0, true));
		frameLayout.addView(collageView, 0, new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		for (int i = 0; i < frames.length; i++) {
			// The listener captures this final copy, so every thumbnail sets its own frame.
			final int frame = frames[i];
			View view = inflater.inflate(R.layout.common_item_bgr, null);
			ImageView imvIcon = (ImageView) view.findViewById(R.id.imageView1);
			imvIcon.setImageResource(frame);
			imvIcon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					imvFrame.setImageResource(frame);
				}
			});
			lo_frame.addView(view);
		}
		return rootView;
	}

	public void setImageUrl(String path) {
		vlp_edit.setVisibility(View.GONE);
		ImageLoader.getInstance().displayImage("file://" + path, collageView);
	}

	public void setCurrentTag(Integer tag) {
		vlp_edit.setVisibility(View.GONE);
		lo_share.setVisibility(View.GONE);
	}

	public void handleAfterTouch(int afterTouch) {
		vlp_edit.setVisibility(View.VISIBLE);
		vlp_edit.startAnimation(slideInLeft);
	}

	/**
	 * Closes the share panel when it is open; otherwise goes back to the gallery.
	 */
	public void back() {
		if (lo_share.getVisibility() == View.VISIBLE) {
			lo_share.setVisibility(View.GONE);
			return;
		}
		choosePhotoInterface.choosePhoto();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Matches the code StartImageBitmap uses; a cancelled edit leaves the photo as it was.
		if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
			byte[] bytes = data.getExtras().getByteArray("Image");
			collageView.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
		}
		// Every result, edits included, is also passed to sharingFacebook.
		sharingFacebook.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		// Any button hides the edit panel first, whichever case runs after it.
		vlp_edit.setVisibility(View.GONE);
		File file;
		switch (v.getId()) {
		case R.id.btn_photo:
			choosePhotoInterface.choosePhoto();
			break;
		case R.id.btn_share:
			lo_share.setVisibility(lo_share.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
			break;
		case R.id.imv_edit:
			// The shown drawable is cast to BitmapDrawable, so the photo must have been set as a
			// bitmap.
			StartImageBitmap(((BitmapDrawable) collageView.getDrawable()).getBitmap());
			break;
		case R.id.imv_facebook:
			sharingFacebook.share(frameBitmap(), this);
			break;
		case R.id.imv_twitter:
			file = PhotoCollageConstan.save(getActivity(), frameBitmap());
			if (file == null) break;
			MyTwitter.onClickTwitt(getActivity(), file);
			break;
		case R.id.imv_save:
			file = PhotoCollageConstan.save(getActivity(), frameBitmap());
			if (file == null) break;
			Toast.makeText(getActivity(), getString(R.string.save) + file.getPath(),
					Toast.LENGTH_SHORT).show();
			break;
		case R.id.imv_insta:
			file = PhotoCollageConstan.save(getActivity(), frameBitmap());
			if (file == null) break;
			SharingInstagram.share(getActivity(), file);
			break;
		case R.id.imv_email:
			file = PhotoCollageConstan.save(getActivity(), frameBitmap());
			if (file == null) break;
			SharingEmail.share(getActivity(), file.getPath());
			break;
		default:
			break;
		}
	}

	/**
	 * The framed area as it is now, photo and frame included, as the collages take theirs.
	 */
	private Bitmap frameBitmap() {
		// Destroying the cache first makes getDrawingCache build it again from the current photo
		// and frame rather than hand back an earlier snapshot.
		frameLayout.destroyDrawingCache();
		frameLayout.setDrawingCacheEnabled(true);
		return frameLayout.getDrawingCache();
	}

	private void StartImageBitmap(Bitmap bitmap) {
		// These names match the branches of ImageRemake.onClick and appear as buttons in this
		// order.
		String toolTitle[] = { "CROP", "ORIENTATION", "EFFECTS", "VINTAGE",
				"OVERLAY", "FRAMES", "BORDER", "CIRCLE", "ROUND", "RESET", };
		Intent intent = new Intent(getActivity(), ImageRemake.class);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG ignores the quality value of 50.
		bitmap.compress(Bitmap.CompressFormat.PNG, 50, stream);
		intent.putExtra("byteArray", stream.toByteArray());
		intent.putExtra("picresolution", widthPixel);
		intent.putExtra("tool_title", toolTitle);
		startActivityForResult(intent, 5);
	}
}
