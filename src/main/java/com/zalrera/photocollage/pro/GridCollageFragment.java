/*
 * Builds and edits a photo collage. initGrid picks a random layout for the photo count, capped at
 * 9, and typeGrid gives that layout's cell view ids. updatePhoto then loads each path into a grid
 * cell, or into a free movable view once the cells run out. Views are found by integer tags taken
 * from a running counter: storeTags maps cell tags to photo indices, hashView maps free-view photo
 * indices to tags, and bitmaps and currentImageUrls hold each index's scaled image and path.
 * setCurrentTag and handleAfterTouch record a selection and show the edit bar, and delete, replace
 * and external edit then act on tempTag. Layout thumbnails switch layouts through updateNewGrid
 * using the stored bitmaps, and the share icons capture layoutCenter's drawing cache.
 */
package com.zalrera.photocollage.pro;

import android.annotation.SuppressLint;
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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.zalrera.photocollage.pro.utils.CollageView;
import com.zalrera.photocollage.pro.utils.CollageViewGrid;
import com.zalrera.photocollage.pro.utils.CustomImageView;
import com.zalrera.photocollage.pro.utils.GridConstant;
import com.zalrera.photocollage.pro.utils.MultiTouchListener;
import com.jalmebex.myphotoeditor.ImageRemake;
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
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map.Entry;
import java.util.Random;
import java.util.TreeMap;

import twitter.MyTwitter;

public class GridCollageFragment extends GeneralFragment implements OnClickListener {

	/**
	 * Callbacks to the host activity. choosePhoto gets the current paths in the map's insertion
	 * order, from back and the photo button; changePhoto is called when the gallery icon is tapped
	 * so a new path can come back through replacePhoto.
	 */
	public interface ChoosePhotoInterface {
		void choosePhoto(ArrayList<String> urls);

		void changePhoto();
	}

	/**
	 * Set in onAttach; every later callback goes through this reference.
	 */
	private ChoosePhotoInterface choosePhotoInterface;

	private View viewParent;
	private RelativeLayout firstLayout, layoutCenter;

	// hashtable bitmap
	private Hashtable<Integer, Bitmap> bitmaps = new Hashtable<Integer, Bitmap>();

	// Grid View Background
	private LinearLayout lo_grid, lo_background;
	private ArrayList<Integer> arrayListGrid = new ArrayList<Integer>();

	// button main
	private Button btnPhoto, btnGrid, btnBgr, btnShare;
	private Button btnSticker, btnMeme, btnEmoji, btnText, btnBorder;

	// random grid
	private Random rd = new Random();
	/**
	 * Thumbnail drawables for the layouts of the current photo count. Position i here pairs with
	 * mainIdGrid[i], the layout view id, and LoadImageLayout relies on that pairing when a
	 * thumbnail is clicked.
	 */
	public Integer[] gridImageMain;
	private Integer[] mainIdGrid;
	/**
	 * View id of the layout now shown; the border dialog is given this view.
	 */
	int idGrid;
	/**
	 * Photo count the current layouts are for, 1 to 9, set by initGrid and used by typeGrid to
	 * choose the id table.
	 */
	int typeGrid = 2;
	/**
	 * Position of idGrid within mainIdGrid, also used as the child index shown in mainFlipper.
	 */
	int indexGrid;

	// id gridview
	private Integer[] listImageView;

	private Animation slideInLeft, slideInRight, slideInTop, slideOutBottom;

	private float dpHeight, dpWidth;

	SharingFacebook sharingFacebook;

	/**
	 * Running counter for view tags; each cell assignment, sticker, text and free photo takes the
	 * next value, so a cell that gets filled again gets a new tag and its old tag is no longer on
	 * any view.
	 */
	private int tag = 0;
	/**
	 * Tag of the view last selected through setCurrentTag; delete, edit, replace and the editor
	 * result all act on the view that has this tag.
	 */
	private int tempTag = 0;
	private int gridOrBgr = -1;

	/**
	 * Tag given to a grid cell, mapped to the photo index whose bitmap it shows; free photos,
	 * stickers and text get no entry here.
	 */
	private Hashtable<Integer, Integer> storeTags = new Hashtable<Integer, Integer>();
	/**
	 * Photo index to path. Keys run from 0 up, which lets updatePhoto compare the list by
	 * position; a deleted free photo leaves a gap there, which it takes as a changed path.
	 */
	private LinkedHashMap<Integer, String> currentImageUrls = new LinkedHashMap<Integer, String>();
	/**
	 * Flipper of the photo count, chosen by visibleOne; its children are the layouts for that
	 * count, selected by indexGrid.
	 */
	private ViewFlipper mainFlipper;
	private ViewFlipper vlp_edit, viewFlipperStickerMeme, flipperBackground;
	private ImageView imv_del, imv_edit, imv_gallery;
	private ImageView imvFacebook, imvTwitter, imvSave, imvInstagram, imvEmail;
	/**
	 * Only photos past the grid's cell count, shown in free views, get an entry here.
	 */
	private Hashtable<Integer, Integer> hashView = new Hashtable<Integer, Integer>();// photo index, view tag
	/**
	 * Screen width in pixels, capped in onCreateView.
	 */
	private int MaxResolution = 0;
	/**
	 * Passed to the external editor as its picresolution extra.
	 */
	private int widthPixel;
	private int currentApiversion = 0;
	
	/**
	 * Layout id before and after the last initGrid, so updatePhoto sees a layout of another type as
	 * changed.
	 */
	int lastIdGrid = 0;
	int currentIdGrid = 0;

	 /**
	  * Casting here makes a host without ChoosePhotoInterface fail as soon as it attaches, with a
	  * message naming the host, rather than at the first callback.
	  */
	 @Override
	    public void onAttach(Activity activity) {
	        try {
	        	choosePhotoInterface = (ChoosePhotoInterface) activity;
	        } catch (ClassCastException e) {
	            throw new ClassCastException(activity.toString()
	                    + " must implement GridCollageFragment.ChoosePhotoInterface");
	        }
	        super.onAttach(activity);
	    }
	 
	/**
	 * Keeps the selected view's tag for the next action and closes the edit bar and the
	 * layout/background/share panel, so a panel opened for an earlier selection does not stay up.
	 */
	public void setCurrentTag(Integer tag) {
		tempTag = tag;
		System.out.println("tempppppppp00000:"+tag);
		if (vlp_edit.getVisibility() == View.VISIBLE) {
			vlp_edit.setVisibility(View.GONE);
		}
		if (flipperBackground.getVisibility() == View.VISIBLE) {
			flipperBackground.setVisibility(View.GONE);
		}
	}

	/**
	 * Chooses the edit icons for the kind of view touched: 0 shows delete and edit, 1 shows edit
	 * and gallery, 2 shows delete only. Any other value leaves the icons as they were. In every
	 * case the edit bar is then shown and slides in from the left.
	 */
	public void handleAfterTouch(int afterTouch) {
		switch (afterTouch) {
		case 0:
			imv_del.setVisibility(View.VISIBLE);
			imv_edit.setVisibility(View.VISIBLE);
			imv_gallery.setVisibility(View.GONE);
			break;
		case 1:
			imv_del.setVisibility(View.GONE);
			imv_edit.setVisibility(View.VISIBLE);
			imv_gallery.setVisibility(View.VISIBLE);
			break;
		case 2:// sticker,text
			imv_del.setVisibility(View.VISIBLE);
			imv_edit.setVisibility(View.GONE);
			imv_gallery.setVisibility(View.GONE);
			break;
		}
		vlp_edit.setVisibility(View.VISIBLE);
		vlp_edit.startAnimation(slideInLeft);
	}

	/**
	 * Loads a new image into the selected view and, once it arrives, stores the scaled bitmap and
	 * the path under that cell's photo index. The selected tag must be one recorded in storeTags,
	 * because its value is unboxed into an int.
	 */
	public void replacePhoto(final String path) {
		@SuppressWarnings("deprecation")
		final CollageView collageView = (CollageView) viewParent.findViewWithTag(tempTag);
		// The cell's index is read now, so a touch on another view while loading changes nothing.
		final int indexBitmap = storeTags.get(tempTag);
		String imagePath = "";
		if (path.contains("http")) {
			imagePath = path;
		} else {
			imagePath = "file://" + path;
		}
		ImageLoader.getInstance().displayImage(imagePath, collageView, new ImageLoadingListener() {

			@Override
			public void onLoadingStarted(String arg0, View arg1) {

			}

			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

			}

			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
				// Scaled with 300 as the size argument, which differs from initPhoto's target of
				// three quarters of the smaller screen side.
				Bitmap bitmap = CustomImageView.scaleBitmap(arg2,
						300, getActivity());
				collageView.setImageBitmap(bitmap);
				System.out.println("tempppppppp1111111:"+tempTag);
				// Storing under the captured index means a later updatePhoto sees the new path and
				// updateNewGrid places the new bitmap.
				bitmaps.put(indexBitmap, bitmap);
				currentImageUrls.put(indexBitmap, path);
			}

			@Override
			public void onLoadingCancelled(String arg0, View arg1) {

			}
		});
	}

	/**
	 * Inflates the layout, measures the screen, finds each control and routes their clicks to this
	 * fragment's onClick. initLayout reads viewParent, so viewParent must be assigned before
	 * initLayout is called.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// get layout grid main
		View rootView = inflater.inflate(R.layout.grid_main, container, false);
		DisplayMetrics dm = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		currentApiversion = Build.VERSION.SDK_INT;
		widthPixel = dm.widthPixels;

		// A 1080 px wide screen gives 550, while a 480 px one keeps 480.
		MaxResolution = widthPixel;
		if (MaxResolution > 550) {
			MaxResolution = 550;
		}

		viewParent = rootView;

		DisplayMetrics displayMetrics = getActivity().getResources()
				.getDisplayMetrics();

		// Screen size in dp; initPhoto uses the smaller side. A 1080 by 1920 pixel screen at
		// density 3 gives 360 by 640.
		dpHeight = displayMetrics.heightPixels / displayMetrics.density;
		dpWidth = displayMetrics.widthPixels / displayMetrics.density;

		sharingFacebook = new SharingFacebook(getActivity());

		initLayout(inflater, container);
		// init id Layout
		firstLayout = (RelativeLayout) rootView.findViewById(R.id.firstLayout);
		layoutCenter = (RelativeLayout) rootView
				.findViewById(R.id.layoutCenter);

		vlp_edit = (ViewFlipper) rootView.findViewById(R.id.vf_edit);
		imv_del = (ImageView) rootView.findViewById(R.id.imv_del);
		imv_edit = (ImageView) rootView.findViewById(R.id.imv_edit);
		imv_gallery = (ImageView) rootView.findViewById(R.id.imv_gallery);
		imvFacebook = (ImageView) rootView.findViewById(R.id.imv_facebook);
		imvTwitter = (ImageView) rootView.findViewById(R.id.imv_twitter);
		imvSave = (ImageView) rootView.findViewById(R.id.imv_save);
		imvInstagram = (ImageView) rootView.findViewById(R.id.imv_insta);
		imvEmail = (ImageView) rootView.findViewById(R.id.imv_email);

		flipperBackground = (ViewFlipper) rootView
				.findViewById(R.id.vf_background);

		// init button
		btnGrid = (Button) rootView.findViewById(R.id.btn_grid);
		btnSticker = (Button) rootView.findViewById(R.id.btn_sticker);
		btnMeme = (Button) rootView.findViewById(R.id.btn_meme);
		btnEmoji = (Button) rootView.findViewById(R.id.btn_emoji);
		btnBgr = (Button) rootView.findViewById(R.id.btn_bgr);
		btnText = (Button) rootView.findViewById(R.id.btn_text);
		btnBorder = (Button) rootView.findViewById(R.id.btn_border);
		btnPhoto = (Button) rootView.findViewById(R.id.btn_photo);
		System.out.println("Border:" + btnBorder.getVisibility());
		// The border button is made visible whatever state the layout file gives it.
		btnBorder.setVisibility(View.VISIBLE);
		btnShare = (Button) rootView.findViewById(R.id.btn_share);
		System.out.println("Border:" + btnBorder.getVisibility());
		// init grid view background
		lo_grid = (LinearLayout) rootView.findViewById(R.id.lo_grid);
		lo_background = (LinearLayout) rootView
				.findViewById(R.id.lo_background);

		// set animation
		slideInLeft = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_in_left);

		slideInTop = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_in_top);

		// Each time the top slide-in animation ends, nextInt(2) yields 0 or 1, so the host's
		// ShowStartApp runs on about half of those ends. The host must be a
		// GridCollageFragmentActivity for the cast to work.
		slideInTop.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation arg0) {
				Random rd =new Random();
				int k = rd.nextInt(2);
				if(k==0){
					((GridCollageFragmentActivity)getActivity()).ShowStartApp();
					
				}
			}
		});
		// end set animation
		// set even listener
		btnGrid.setOnClickListener(this);
		btnBgr.setOnClickListener(this);
		btnPhoto.setOnClickListener(this);
		btnShare.setOnClickListener(this);
		btnSticker.setOnClickListener(this);
		btnMeme.setOnClickListener(this);
		btnEmoji.setOnClickListener(this);
		btnText.setOnClickListener(this);
		btnBorder.setOnClickListener(this);
		imv_gallery.setOnClickListener(this);
		imv_del.setOnClickListener(this);
		imv_edit.setOnClickListener(this);
		imvFacebook.setOnClickListener(this);
		imvTwitter.setOnClickListener(this);
		imvSave.setOnClickListener(this);
		imvInstagram.setOnClickListener(this);
		imvEmail.setOnClickListener(this);
		// end set even listener
		SetIconBackground();

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Both panels start hidden, whatever the layout file sets.
		flipperBackground.setVisibility(View.GONE);
		viewFlipperStickerMeme.setVisibility(View.GONE);
	}

	/**
	 * Handles back. An open sticker, meme or text panel closes first and its pending sticker picks
	 * are dropped; otherwise an open layout, background or share panel closes. Either case returns
	 * true to consume the press. Otherwise the current paths go to the host and the thumbnail
	 * strip is emptied, because the next initGrid adds its thumbnails again; this case returns
	 * false.
	 */
	public boolean back() {
		if (viewFlipperStickerMeme.getVisibility() == View.VISIBLE) {
			viewFlipperStickerMeme.setVisibility(View.GONE);
			arrayListSticker.clear();
			return true;
		} else if (flipperBackground.getVisibility() == View.VISIBLE) {
			flipperBackground.setVisibility(View.GONE);
			return true;
		} else {
			choosePhotoInterface.choosePhoto(new ArrayList<String>(currentImageUrls.values()));
			lo_grid.removeAllViews(); 
			lo_grid.requestLayout();
			return false;
		}
	}

	/**
	 * Brings the photos in line with urls by position. An index whose path changed is loaded
	 * again, with any free view removed first. An unchanged path is reloaded only when it has no
	 * free view and the last initGrid changed the layout id. Indices past the old size are added.
	 * Entries past the new size are dropped afterwards.
	 */
	public void updatePhoto(ArrayList<String> urls) {
		vlp_edit.setVisibility(View.GONE);
		// Shows the layout picked by initGrid, so indexGrid must already be set.
		mainFlipper.setDisplayedChild(indexGrid);
		// Counted before the loop, which adds entries, so only indices that already existed are
		// compared.
		int sizeOld = currentImageUrls.size();

		int sizeNew = urls.size();

		System.out.println("bitmap size 0 = " + (bitmaps.size()));
		System.out.println("size old 0 = " + sizeOld);
		System.out.println("size new 0 = " + sizeNew);
		for (int i = 0; i < urls.size(); i++) {
			if (sizeOld > i) {
				if (!urls.get(i).equals(currentImageUrls.get(i))) {
					System.out.println("add bitmap");
					// The old free view is removed before initPhoto, which adds a fresh one for
					// indices past the cell count; otherwise both would stay on screen.
					if (hashView.containsKey(i)) {
						View viewTag = firstLayout.findViewWithTag(hashView
								.get(i));
						firstLayout.removeView(viewTag);
						firstLayout.invalidate();
						hashView.remove(i);
						initPhoto(i, urls.get(i));
						currentImageUrls.put(i, urls.get(i));
					} else {
						initPhoto(i, urls.get(i));
						currentImageUrls.put(i, urls.get(i));
					}
				} else {
					System.out.println("add bitmap 1:"+lastIdGrid+":"+currentIdGrid);
					// Same path: a grid cell is refilled only when initGrid has just switched to a
					// different layout id, since the new layout's cells have not been loaded. Free
					// views keep their image. When the random pick lands on the same layout again,
					// nothing here reloads.
					if(!hashView.containsKey(i)&&lastIdGrid!=currentIdGrid){
						initPhoto(i, urls.get(i));
						currentImageUrls.put(i, urls.get(i));
					}
				}
			} else {
				System.out.println("add bitmap 2:"+i);
				initPhoto(i, urls.get(i));
				currentImageUrls.put(i, urls.get(i));
			}
		}

		// Counted again because the loop may have added indices.
		sizeOld = currentImageUrls.size();
		System.out.println("bitmap size = " + (bitmaps.size()));
		System.out.println("size old = " + sizeOld);
		System.out.println("size new = " + sizeNew);
		// Trims from the top down. With 5 stored paths and 3 new ones, indices 4 and then 3 lose
		// their free view, path and bitmap.
		if(sizeOld>sizeNew){
			for (int i = sizeOld-1; i>=sizeNew; i--) {
				if (hashView.containsKey(i)) {
					View viewTag = firstLayout.findViewWithTag(hashView.get(i));
					firstLayout.removeView(viewTag);
					firstLayout.invalidate();
					hashView.remove(i);
				}
				currentImageUrls.remove(i);
				// bitmaps is trimmed too, so updateNewGrid does not place a photo that has been
				// dropped.
				bitmaps.remove(i);
			}
		}
	}

	/**
	 * slideInRight and viewFlipperStickerMeme are set before initSticker and initText, whose
	 * button handlers hide that panel.
	 */
	private void initLayout(LayoutInflater inflater, ViewGroup container) {
		slideInRight = AnimationUtils.loadAnimation(getActivity(),
				R.anim.slide_in_right);

		viewFlipperStickerMeme = (ViewFlipper) viewParent
				.findViewById(R.id.viewFlipperStickerMeme);

		initSticker(viewParent);
		initText(viewParent);
	}

	/**
	 * Picks a random layout for the photo count, fills the thumbnail strip for that count and then
	 * loads the photos. Ten or more urls still give a 9-cell layout, and photos from the tenth on
	 * go to free views. An empty list matches no case and leaves the layout fields unchanged.
	 */
	public void initGrid(ArrayList<String> urls) {
		typeGrid = urls.size();
		if (typeGrid > 9) {
			typeGrid = 9;
		}
		switch (typeGrid) {
		case 1:
			// visibleOne takes a zero-based child index, one less than the photo count.
			visibleOne(0);
			// nextInt(n) yields 0 to n-1, so with six thumbnails indexGrid is 0 to 5, and the same
			// position selects the layout id.
			indexGrid = rd.nextInt(GridConstant.gridImage1.length);
			idGrid = GridConstant.gridId1[indexGrid];
			mainIdGrid = GridConstant.gridId1;
			gridImageMain = GridConstant.gridImage1;
			// Rolled before typeGrid so that updatePhoto can tell whether the layout id changed.
			lastIdGrid = currentIdGrid;
			currentIdGrid = idGrid;
	
			typeGrid(typeGrid, idGrid);

			break;
		case 2:
			visibleOne(1);
			indexGrid = rd.nextInt(GridConstant.gridImage2.length);
			idGrid = GridConstant.gridId2[indexGrid];
			mainIdGrid = GridConstant.gridId2;
			gridImageMain = GridConstant.gridImage2;
			lastIdGrid = currentIdGrid;
			currentIdGrid = idGrid;
	
			typeGrid(typeGrid, idGrid);
			break;

		case 3:
			visibleOne(2);
			indexGrid = rd.nextInt(GridConstant.gridImage3.length);
			idGrid = GridConstant.gridId3[indexGrid];
			mainIdGrid = GridConstant.gridId3;
			gridImageMain = GridConstant.gridImage3;
			lastIdGrid = currentIdGrid;
			currentIdGrid = idGrid;
	
			typeGrid(typeGrid, idGrid);
			break;

		case 4:
			visibleOne(3);
			indexGrid = rd.nextInt(GridConstant.gridImage4.length);
			idGrid = GridConstant.gridId4[indexGrid];
			mainIdGrid = GridConstant.gridId4;
			gridImageMain = GridConstant.gridImage4;
			lastIdGrid = currentIdGrid;
			currentIdGrid = idGrid;
	
			typeGrid(typeGrid, idGrid);
			break;
		case 5:
			visibleOne(4);
			indexGrid = rd.nextInt(GridConstant.gridImage5.length);
			idGrid = GridConstant.gridId5[indexGrid];
			mainIdGrid = GridConstant.gridId5;
			gridImageMain = GridConstant.gridImage5;
			lastIdGrid = currentIdGrid;
			currentIdGrid = idGrid;
	
			typeGrid(typeGrid, idGrid);
			break;
		case 6:
			visibleOne(5);
			indexGrid = rd.nextInt(GridConstant.gridImage6.length);
			idGrid = GridConstant.gridId6[indexGrid];
			mainIdGrid = GridConstant.gridId6;
			gridImageMain = GridConstant.gridImage6;
			lastIdGrid = currentIdGrid;
			currentIdGrid = idGrid;
	
			typeGrid(typeGrid, idGrid);
			break;
		case 7:
			visibleOne(6);
			indexGrid = rd.nextInt(GridConstant.gridImage7.length);
			idGrid = GridConstant.gridId7[indexGrid];
			mainIdGrid = GridConstant.gridId7;
			gridImageMain = GridConstant.gridImage7;
			lastIdGrid = currentIdGrid;
			currentIdGrid = idGrid;
	
			typeGrid(typeGrid, idGrid);
			break;
		case 8:
			visibleOne(7);
			indexGrid = rd.nextInt(GridConstant.gridImage8.length);
			idGrid = GridConstant.gridId8[indexGrid];
			mainIdGrid = GridConstant.gridId8;
			gridImageMain = GridConstant.gridImage8;
			lastIdGrid = currentIdGrid;
			currentIdGrid = idGrid;
	
			typeGrid(typeGrid, idGrid);
			break;
		case 9:
			visibleOne(8);
			indexGrid = rd.nextInt(GridConstant.gridImage9.length);
			idGrid = GridConstant.gridId9[indexGrid];
			mainIdGrid = GridConstant.gridId9;
			gridImageMain = GridConstant.gridImage9;
			lastIdGrid = currentIdGrid;
			currentIdGrid = idGrid;
	
			typeGrid(typeGrid, idGrid);
			break;
		}
		
		// Thumbnails are rebuilt for the new photo count.
		SetIconLayout();
		
		// Photos load last, because updatePhoto needs listImageView and mainFlipper, which are set
		// above.
		updatePhoto(urls);
	}

	/**
	 * Shows only the child at index among layoutCenter's children, hiding and disabling the rest,
	 * and makes it mainFlipper. The loop stops before the last child, which this method never
	 * touches.
	 */
	private void visibleOne(int index) {
		for (int i = 0; i < layoutCenter.getChildCount() - 1; i++) {
			if (index != i) {
				layoutCenter.getChildAt(i).setEnabled(false);
				layoutCenter.getChildAt(i).setVisibility(View.GONE);
			} else {
				mainFlipper = (ViewFlipper) layoutCenter.getChildAt(i);
				mainFlipper.setVisibility(View.VISIBLE);
				mainFlipper.setEnabled(true);
			}
		}
	}

	/**
	 * After the base setup, both OK buttons add one movable CollageView per picked sticker
	 * resource to firstLayout, each with the next tag. They then clear the picks, refresh the
	 * sticker list and close the panel.
	 */
	@Override
	protected void initSticker(View view) {
		super.initSticker(view);
		btnOkMeme.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				for (int i = 0; i < arrayListSticker.size(); i++) {
					CollageView imageView = new CollageView(getActivity());
					imageView.setImageResource(arrayListSticker.get(i));
					imageView.setTag(tag);

					tag++;

					imageView.setOnTouchListener(new MultiTouchListener(
							getActivity(), 2, true));
					firstLayout.addView(imageView);
				}
				arrayListSticker.clear();
				hlvStickerAdapter.notifyDataSetChanged();

				viewFlipperStickerMeme.setVisibility(View.GONE);

			}
		});
		btnOk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				for (int i = 0; i < arrayListSticker.size(); i++) {
					CollageView imageView = new CollageView(getActivity());
					imageView.setImageResource(arrayListSticker.get(i));
					imageView.setTag(tag);

					tag++;

					imageView.setOnTouchListener(new MultiTouchListener(
							getActivity(), 2, true));
					firstLayout.addView(imageView);
				}
				arrayListSticker.clear();
				hlvStickerAdapter.notifyDataSetChanged();

				viewFlipperStickerMeme.setVisibility(View.GONE);

			}
		});
	}

	/**
	 * Done copies tvFinal's text, typeface, size and colors into a new movable TextView on
	 * firstLayout, tagged from the same counter; Cancel only closes the panel.
	 */
	@Override
	protected void initText(View view) {
		super.initText(view);
		btnDone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				TextView tv = new TextView(getActivity());
				tv.setText(tvFinal.getText().toString());
				tv.setTypeface(tvFinal.getTypeface());
				// getTextSize returns pixels, so the size is set in px to keep it from being
				// scaled a second time as sp.
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, tvFinal.getTextSize());
				tv.setTextColor(tvFinal.getTextColors());
				tv.setTag(tag);
				tag++;
				tv.setOnTouchListener(new MultiTouchListener(getActivity(), 2,
						true));
				firstLayout.addView(tv);
				viewFlipperStickerMeme.setVisibility(View.GONE);
			}
		});
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				viewFlipperStickerMeme.setVisibility(View.GONE);
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Every click closes the edit bar before it is dispatched by view id.
		vlp_edit.setVisibility(View.GONE);
		switch (v.getId()) {
		case R.id.btn_photo:
			choosePhotoInterface.choosePhoto(new ArrayList<String>(currentImageUrls.values()));
			lo_grid.removeAllViews();
			lo_grid.requestLayout();
			break;
		case R.id.btn_grid:
			// Tapping a button while its own page is showing hides the panel; otherwise the panel
			// opens on page 0 for layouts, 1 for backgrounds or 2 for sharing.
			if (flipperBackground.isShown()
					&& flipperBackground.getDisplayedChild() == 0) {
				flipperBackground.setVisibility(View.GONE);
			} else {
				flipperBackground.setVisibility(View.VISIBLE);
				flipperBackground.startAnimation(slideInRight);
				flipperBackground.setDisplayedChild(0);
			}
			gridOrBgr = 0;
			break;
		case R.id.btn_bgr:
			if (flipperBackground.isShown()
					&& flipperBackground.getDisplayedChild() == 1) {
				flipperBackground.setVisibility(View.GONE);
			} else {
				flipperBackground.setVisibility(View.VISIBLE);
				flipperBackground.setInAnimation(slideInRight);
				flipperBackground.setDisplayedChild(1);
			}
			gridOrBgr = 1;
			break;
		case R.id.btn_share:
			if (flipperBackground.isShown()
					&& flipperBackground.getDisplayedChild() == 2) {
				flipperBackground.setVisibility(View.GONE);
				
			} else {
				flipperBackground.setVisibility(View.VISIBLE);
				flipperBackground.setInAnimation(slideInRight);
				flipperBackground.setDisplayedChild(2);
				
			}
			break;
		case R.id.btn_meme:
			// Meme and emoji share page 1 and one grid view; typeME and the adapter set here tell
			// them apart.
			typeME = 0;
			gridViewEmoji.setAdapter(memeAdapter);
			viewFlipperStickerMeme.setVisibility(View.VISIBLE);
			viewFlipperStickerMeme.setInAnimation(slideInTop);
			viewFlipperStickerMeme.setDisplayedChild(1);

			break;
		case R.id.btn_text:
			viewFlipperStickerMeme.setVisibility(View.VISIBLE);
			viewFlipperStickerMeme.setInAnimation(slideInTop);
			viewFlipperStickerMeme.setDisplayedChild(2);
			break;
		case R.id.btn_sticker:
			viewFlipperStickerMeme.setVisibility(View.VISIBLE);
			viewFlipperStickerMeme.setInAnimation(slideInTop);
			viewFlipperStickerMeme.setDisplayedChild(0);
			break;
		case R.id.btn_border:
			// The border dialog is given the current layout's root view, looked up by idGrid.
			showDialog(getActivity(), viewParent.findViewById(idGrid));
			break;
		case R.id.btn_emoji:
			typeME = 1;
			gridViewEmoji.setAdapter(emojiAdapter);
			viewFlipperStickerMeme.setVisibility(View.VISIBLE);
			viewFlipperStickerMeme.setInAnimation(slideInTop);
			viewFlipperStickerMeme.setDisplayedChild(1);
			break;
		case R.id.imv_del:
			// The selected view is removed from firstLayout. The reverse lookup then finds the
			// photo index of a free view by its tag; stickers, text and grid cells have no entry
			// in hashView, so for them only the view removal applies.
			View viewTag = firstLayout.findViewWithTag(tempTag);
			firstLayout.removeView(viewTag);
			firstLayout.invalidate();
			Integer tag = null;
			for (Entry<Integer, Integer> entry : hashView.entrySet()) {
				if (tempTag == entry.getValue()) {
					tag = entry.getKey();
					break;
				}
			}
			if (tag != null && hashView.containsKey(tag)) {
				hashView.remove(tag);
				currentImageUrls.remove(tag);
			}
			vlp_edit.setVisibility(View.GONE);
			break;
		case R.id.imv_gallery:
			choosePhotoInterface.changePhoto();
			break;
		case R.id.imv_edit:
			// The selected view's drawable must be a BitmapDrawable; its bitmap goes to the
			// external editor.
			ImageView imv = (ImageView) viewParent
					.findViewWithTag(tempTag);
			StartImageBitmap(((BitmapDrawable) imv.getDrawable()).getBitmap());
			vlp_edit.setVisibility(View.GONE);
			break;
		case R.id.imv_facebook:
			imvFacebook.requestFocus();
			// The cache is destroyed and rebuilt so the capture shows the collage as it is now and
			// not an earlier cached image.
			layoutCenter.destroyDrawingCache();
			layoutCenter.setDrawingCacheEnabled(true);
			Bitmap bitmap = layoutCenter.getDrawingCache();
			sharingFacebook.share(bitmap, this);
			break;
		case R.id.imv_twitter:
			imvTwitter.requestFocus();
			layoutCenter.destroyDrawingCache();
			layoutCenter.setDrawingCacheEnabled(true);
			Bitmap bitmapTwitter = layoutCenter.getDrawingCache();
			File fileTwitter = PhotoCollageConstan.save(getActivity(), bitmapTwitter);
			// A null file from save ends the action without sharing.
			if (fileTwitter == null) break;
			MyTwitter.onClickTwitt(getActivity(), fileTwitter);
			break;
		case R.id.imv_save:
			imvSave.requestFocus();
			layoutCenter.destroyDrawingCache();
			layoutCenter.setDrawingCacheEnabled(true);
			Bitmap bitmap2 = layoutCenter.getDrawingCache();
			File file = PhotoCollageConstan.save(getActivity(), bitmap2);
			if (file == null) break;
			String path = file.getPath();
			Toast.makeText(getActivity(), getString(R.string.save) + path, Toast.LENGTH_SHORT)
					.show();
			break;
		case R.id.imv_insta:
			imvFacebook.requestFocus();
			layoutCenter.destroyDrawingCache();
			layoutCenter.setDrawingCacheEnabled(true);
			Bitmap bitmap2Instagram = layoutCenter.getDrawingCache();
			File fileInstagram = PhotoCollageConstan.save(getActivity(),
					bitmap2Instagram);
			if (fileInstagram == null) break;
			SharingInstagram.share(getActivity(), fileInstagram);
			break;
		case R.id.imv_email:
			imvEmail.requestFocus();
			layoutCenter.destroyDrawingCache();
			layoutCenter.setDrawingCacheEnabled(true);
			Bitmap emailBitmap = layoutCenter.getDrawingCache();
			File emailFile = PhotoCollageConstan.save(getActivity(),
					emailBitmap);
			if (emailFile == null) break;
			SharingEmail.share(getActivity(), emailFile.getPath());
			break;
		}
	}

	/**
	 * Starts one AsyncTask per thumbnail of the current count; each task adds its own view to
	 * lo_grid in onPostExecute.
	 */
	private void SetIconLayout() {
		for (int i = 0; i < gridImageMain.length; i++) {
			new LoadImageLayout(i, gridImageMain).execute();
		}
	}

	private void SetIconBackground() {
		// Returns once backgrounds exist, so repeated calls add no duplicates.
		if (lo_background.getChildCount() > 0) {
			return;
		}
		for (int i = 0; i < backgrounds.length; i++) {
			new LoadImageBackground(i, backgrounds).execute();
		}
	}

	/**
	 * Sends the bitmap to ImageRemake as PNG bytes, together with the screen width and the tool
	 * titles, under request code 5, which onActivityResult handles. PNG is lossless, so the
	 * quality argument of 50 has no effect.
	 */
	private void StartImageBitmap(Bitmap mBitmap) {
		String[] str_tool_titles = { "ORIENTATION",
				"EFFECTS",
				"VINTAGE",
				"OVERLAY",
				"RESET" };
		Intent newin = new Intent(getActivity(), ImageRemake.class);
		ByteArrayOutputStream bs = new ByteArrayOutputStream();
		mBitmap.compress(Bitmap.CompressFormat.PNG, 50, bs);
		newin.putExtra("byteArray", bs.toByteArray());
		newin.putExtra("picresolution", widthPixel);
		newin.putExtra("tool_title", str_tool_titles);
		startActivityForResult(newin, 5);

	}

	/**
	 * Puts the photo into the grid cell for its index, or into a new free
	 * view when the grid has no cell left, and loads the image.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private void initPhoto(final int indexBitmap, String path) {
		System.out.println("index = " + indexBitmap);
		System.gc();
		// size is the smaller screen side in dp, so a 360 by 640 dp screen gives 360.
		float size = dpWidth;
		if (dpWidth > dpHeight) {
			size = dpHeight;
		}
		if (!path.contains("http://") && !path.contains("https://")) {
			path = "file://" + path;
		}

		final CollageView iv;
		// Indices inside the layout reuse that cell and record the new tag in storeTags. Indices
		// past the cell count get a new free CollageView on firstLayout, recorded in hashView.
		if (indexBitmap < listImageView.length) {
			iv = (CollageViewGrid) viewParent
					.findViewById(listImageView[indexBitmap]);
			iv.setTag(tag);
			storeTags.put(tag, indexBitmap);
			System.out.println("tagggggggggggggg:"+tag);
			tag++;
			iv.setOnTouchListener(new MultiTouchListener(getActivity(), 1, true));
		} else {
			iv = new CollageView(getActivity());
			iv.setTag(tag);
			hashView.put(indexBitmap, tag);
			tag++;
			iv.setOnTouchListener(new MultiTouchListener(getActivity(), 0,
					true));
			firstLayout.addView(iv);
		}
		final float sizef=size;
		ImageViewAware aware = new ImageViewAware(iv);
		ImageLoader.getInstance().displayImage(path,aware,new ImageLoadingListener() {

			// Filled from indexBitmap in onLoadingStarted, which the image loader calls before
			// onLoadingComplete.
			int index;
			@Override
			public void onLoadingStarted(String arg0, View arg1) {
				index=indexBitmap;
			}

			@Override
			public void onLoadingFailed(String arg0, View arg1, FailReason arg2) {

			}

			@Override
			public void onLoadingComplete(String arg0, View arg1, Bitmap arg2) {
				// The cast applies to sizef before the arithmetic, so 411.4 dp becomes 411, and
				// 411 * 3 / 4 in integers gives 308; 360 gives 270.
				Bitmap bitmap=CustomImageView.scaleBitmap(arg2, (int)sizef*3/4, getActivity());
				System.out.println("index  2 = " + index);
				bitmaps.put(index, bitmap);
				((CollageView)arg1).setImageBitmap(bitmap);
				// Free views are scaled again with 150 as the size argument, while grid cells keep
				// the loaded size.
				if(hashView.containsKey(index))
				{
					CustomImageView.scaleImage((CollageView)arg1, 150, getActivity());
					System.out.println("index 3:"+index);
				}
				
			}

			@Override
			public void onLoadingCancelled(String arg0, View arg1) {

			}
		});
	}

	/**
	 * Switches to another layout of the same count: shows its child, rebuilds listImageView for
	 * newID, then fills the cells from the stored bitmaps. Photos past the cell count are skipped
	 * by the break, and free views are left as they are.
	 */
	private void updateNewGrid(int currentType, int index, int newID) {
		System.gc();
		mainFlipper.setDisplayedChild(index);
		typeGrid(currentType, newID);

		int i = 0;
		int index1 = 0;
		// Walked in key order, so each cell gets the bitmap of its index. Each cell gets a new tag
		// mapped back to the bitmap's key.
		for (Entry<Integer, Bitmap> entry : new TreeMap<Integer, Bitmap>(bitmaps).entrySet()) {
			// With bitmap keys 0, 2 and 3, for example after a photo left a gap, cells 0, 1 and 2
			// show those bitmaps, and their new tags map back to keys 0, 2 and 3.
			index1 = entry.getKey();
			if (i >= listImageView.length) {
				break;
			} else {
				View mImageView = viewParent
						.findViewById(listImageView[i]);
				ImageView iv = ((ImageView) mImageView);
				iv.setImageBitmap(entry.getValue());
				iv.setTag(tag);
				storeTags.put(tag, index1);
				tag++;
				mImageView.setOnTouchListener(new MultiTouchListener(getActivity(), 1,
						true));

			}
			i++;
		}

	}
	
	/**
	 * Code 5 is the editor's result. On success the returned bytes are decoded into the selected
	 * view; a cancelled edit leaves it unchanged. The Facebook helper is then given every result,
	 * whatever its code.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 5:
			if (resultCode == Activity.RESULT_OK) {
				byte[] byteArray = data.getExtras().getByteArray("Image");
				Bitmap mbmp = BitmapFactory.decodeByteArray(byteArray, 0,
						byteArray.length);
				((CollageView) viewParent.findViewWithTag(tempTag))
						.setImageBitmap(mbmp);
				// A grid cell's stored bitmap is replaced too, so a layout switch keeps the edit.
				if (storeTags.containsKey(tempTag)) {
					bitmaps.put(storeTags.get(tempTag), mbmp);
				}
			}
			break;
		}
		sharingFacebook.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Sets listImageView to the cell view ids of the given layout, in the order photo indices fill
	 * them. Count 1 has a single layout and no id test. An id not listed under its count leaves
	 * listImageView as it was.
	 */
	private void typeGrid(int typeGrid, int idGrid) {
		switch (typeGrid) {
		case 1:
			listImageView = new Integer[] { R.id.image111 };
			break;
		case 2:

			if (idGrid == R.id.grid_21) {
				listImageView = new Integer[] { R.id.image211, R.id.image212 };
			}
			if (idGrid == R.id.grid_22) {
				listImageView = new Integer[] { R.id.image221, R.id.image222 };
			}
			if (idGrid == R.id.grid_23) {
				listImageView = new Integer[] { R.id.image231, R.id.image232 };
			}
			if (idGrid == R.id.grid_24) {
				listImageView = new Integer[] { R.id.image241, R.id.image242 };
			}
			if (idGrid == R.id.grid_25) {
				listImageView = new Integer[] { R.id.image251, R.id.image252 };
			}
			if (idGrid == R.id.grid_26) {
				listImageView = new Integer[] { R.id.image261, R.id.image262 };
			}
			break;
		case 3:

			if (idGrid == R.id.grid_31) {
				listImageView = new Integer[] { R.id.image311, R.id.image312,
						R.id.image313 };
			}
			if (idGrid == R.id.grid_32) {
				listImageView = new Integer[] { R.id.image321, R.id.image322,
						R.id.image323 };
			}
			if (idGrid == R.id.grid_33) {
				listImageView = new Integer[] { R.id.image331, R.id.image332,
						R.id.image333 };
			}
			if (idGrid == R.id.grid_34) {
				listImageView = new Integer[] { R.id.image341, R.id.image342,
						R.id.image343 };
			}
			if (idGrid == R.id.grid_35) {
				listImageView = new Integer[] { R.id.image351, R.id.image352,
						R.id.image353 };
			}
			if (idGrid == R.id.grid_36) {
				listImageView = new Integer[] { R.id.image361, R.id.image362,
						R.id.image363 };
			}
			if (idGrid == R.id.grid_37) {
				listImageView = new Integer[] { R.id.image371, R.id.image372,
						R.id.image373 };
			}
			if (idGrid == R.id.grid_38) {
				listImageView = new Integer[] { R.id.image381, R.id.image382,
						R.id.image383 };
			}
			break;
		case 4:

			if (idGrid == R.id.grid_41) {
				listImageView = new Integer[] { R.id.image411, R.id.image412,
						R.id.image413, R.id.image414 };
			}
			if (idGrid == R.id.grid_42) {
				listImageView = new Integer[] { R.id.image421, R.id.image422,
						R.id.image423, R.id.image424 };
			}
			if (idGrid == R.id.grid_43) {
				listImageView = new Integer[] { R.id.image431, R.id.image432,
						R.id.image433, R.id.image434 };
			}
			if (idGrid == R.id.grid_44) {
				listImageView = new Integer[] { R.id.image441, R.id.image442,
						R.id.image443, R.id.image444 };
			}
			if (idGrid == R.id.grid_45) {
				listImageView = new Integer[] { R.id.image451, R.id.image452,
						R.id.image453, R.id.image454 };
			}
			if (idGrid == R.id.grid_46) {
				listImageView = new Integer[] { R.id.image461, R.id.image462,
						R.id.image463, R.id.image464 };
			}
			if (idGrid == R.id.grid_47) {
				listImageView = new Integer[] { R.id.image471, R.id.image472,
						R.id.image473, R.id.image474 };
			}
			if (idGrid == R.id.grid_48) {
				listImageView = new Integer[] { R.id.image481, R.id.image482,
						R.id.image483, R.id.image484 };
			}
			if (idGrid == R.id.grid_49) {
				listImageView = new Integer[] { R.id.image491, R.id.image492,
						R.id.image493, R.id.image494 };
			}
			break;
		case 5:

			if (idGrid == R.id.grid_51) {
				listImageView = new Integer[] { R.id.image511, R.id.image512,
						R.id.image513, R.id.image514, R.id.image515 };
			}
			if (idGrid == R.id.grid_52) {
				listImageView = new Integer[] { R.id.image521, R.id.image522,
						R.id.image523, R.id.image524, R.id.image525 };
			}
			if (idGrid == R.id.grid_53) {
				listImageView = new Integer[] { R.id.image531, R.id.image532,
						R.id.image533, R.id.image534, R.id.image535 };
			}
			if (idGrid == R.id.grid_54) {
				listImageView = new Integer[] { R.id.image541, R.id.image542,
						R.id.image543, R.id.image544, R.id.image545 };
			}
			if (idGrid == R.id.grid_55) {
				listImageView = new Integer[] { R.id.image551, R.id.image552,
						R.id.image553, R.id.image554, R.id.image555 };
			}
			if (idGrid == R.id.grid_56) {
				listImageView = new Integer[] { R.id.image561, R.id.image562,
						R.id.image563, R.id.image564, R.id.image565 };
			}
			break;
		case 6:

			if (idGrid == R.id.grid_61) {
				listImageView = new Integer[] { R.id.image611, R.id.image612,
						R.id.image613, R.id.image614, R.id.image615,
						R.id.image616 };
			}
			if (idGrid == R.id.grid_62) {
				listImageView = new Integer[] { R.id.image621, R.id.image622,
						R.id.image623, R.id.image624, R.id.image625,
						R.id.image626 };
			}
			if (idGrid == R.id.grid_63) {
				listImageView = new Integer[] { R.id.image631, R.id.image632,
						R.id.image633, R.id.image634, R.id.image635,
						R.id.image636 };
			}
			if (idGrid == R.id.grid_64) {
				listImageView = new Integer[] { R.id.image641, R.id.image642,
						R.id.image643, R.id.image644, R.id.image645,
						R.id.image646 };
			}
			if (idGrid == R.id.grid_65) {
				listImageView = new Integer[] { R.id.image651, R.id.image652,
						R.id.image653, R.id.image654, R.id.image655,
						R.id.image656 };
			}
			if (idGrid == R.id.grid_66) {
				listImageView = new Integer[] { R.id.image661, R.id.image662,
						R.id.image663, R.id.image664, R.id.image665,
						R.id.image666 };
			}
			if (idGrid == R.id.grid_67) {
				listImageView = new Integer[] { R.id.image671, R.id.image672,
						R.id.image673, R.id.image674, R.id.image675,
						R.id.image676 };
			}
			if (idGrid == R.id.grid_68) {
				listImageView = new Integer[] { R.id.image681, R.id.image682,
						R.id.image683, R.id.image684, R.id.image685,
						R.id.image686 };
			}
			break;
		case 7:
			if (idGrid == R.id.grid_71) {
				listImageView = new Integer[] { R.id.image711, R.id.image712,
						R.id.image713, R.id.image714, R.id.image715,
						R.id.image716, R.id.image717 };
			}
			if (idGrid == R.id.grid_72) {
				listImageView = new Integer[] { R.id.image721, R.id.image722,
						R.id.image723, R.id.image724, R.id.image725,
						R.id.image726, R.id.image727 };
			}
			if (idGrid == R.id.grid_73) {
				listImageView = new Integer[] { R.id.image731, R.id.image732,
						R.id.image733, R.id.image734, R.id.image735,
						R.id.image736, R.id.image737 };
			}
			if (idGrid == R.id.grid_74) {
				listImageView = new Integer[] { R.id.image741, R.id.image742,
						R.id.image743, R.id.image744, R.id.image745,
						R.id.image746, R.id.image747 };
			}
			if (idGrid == R.id.grid_75) {
				listImageView = new Integer[] { R.id.image751, R.id.image752,
						R.id.image753, R.id.image754, R.id.image755,
						R.id.image756, R.id.image757 };
			}
			if (idGrid == R.id.grid_76) {
				listImageView = new Integer[] { R.id.image761, R.id.image762,
						R.id.image763, R.id.image764, R.id.image765,
						R.id.image766, R.id.image767 };
			}
			if (idGrid == R.id.grid_77) {
				listImageView = new Integer[] { R.id.image771, R.id.image772,
						R.id.image773, R.id.image774, R.id.image775,
						R.id.image776, R.id.image777 };
			}
			if (idGrid == R.id.grid_78) {
				listImageView = new Integer[] { R.id.image781, R.id.image782,
						R.id.image783, R.id.image784, R.id.image785,
						R.id.image786, R.id.image787 };
			}
			break;
		case 8:
			if (idGrid == R.id.grid_81) {
				listImageView = new Integer[] { R.id.image811, R.id.image812,
						R.id.image813, R.id.image814, R.id.image815,
						R.id.image816, R.id.image817, R.id.image818 };
			}
			if (idGrid == R.id.grid_82) {
				listImageView = new Integer[] { R.id.image821, R.id.image822,
						R.id.image823, R.id.image824, R.id.image825,
						R.id.image826, R.id.image827, R.id.image828 };
			}
			if (idGrid == R.id.grid_83) {
				listImageView = new Integer[] { R.id.image831, R.id.image832,
						R.id.image833, R.id.image834, R.id.image835,
						R.id.image836, R.id.image837, R.id.image838 };
			}
			if (idGrid == R.id.grid_84) {
				listImageView = new Integer[] { R.id.image841, R.id.image842,
						R.id.image843, R.id.image844, R.id.image845,
						R.id.image846, R.id.image847, R.id.image848 };
			}
			if (idGrid == R.id.grid_85) {
				listImageView = new Integer[] { R.id.image851, R.id.image852,
						R.id.image853, R.id.image854, R.id.image855,
						R.id.image856, R.id.image857, R.id.image858 };
			}
			if (idGrid == R.id.grid_86) {
				listImageView = new Integer[] { R.id.image861, R.id.image862,
						R.id.image863, R.id.image864, R.id.image865,
						R.id.image866, R.id.image867, R.id.image868 };
			}
			if (idGrid == R.id.grid_87) {
				listImageView = new Integer[] { R.id.image871, R.id.image872,
						R.id.image873, R.id.image874, R.id.image875,
						R.id.image876, R.id.image877, R.id.image878 };
			}
			if (idGrid == R.id.grid_88) {
				listImageView = new Integer[] { R.id.image881, R.id.image882,
						R.id.image883, R.id.image884, R.id.image885,
						R.id.image886, R.id.image887, R.id.image888 };
			}
			break;
		case 9:
			if (idGrid == R.id.grid_91) {
				listImageView = new Integer[] { R.id.image911, R.id.image912,
						R.id.image913, R.id.image914, R.id.image915,
						R.id.image916, R.id.image917, R.id.image918,
						R.id.image919 };
			}
			if (idGrid == R.id.grid_92) {
				listImageView = new Integer[] { R.id.image921, R.id.image922,
						R.id.image923, R.id.image924, R.id.image925,
						R.id.image926, R.id.image927, R.id.image928,
						R.id.image929 };
			}
			if (idGrid == R.id.grid_93) {
				listImageView = new Integer[] { R.id.image931, R.id.image932,
						R.id.image933, R.id.image934, R.id.image935,
						R.id.image936, R.id.image937, R.id.image938,
						R.id.image939 };
			}
			if (idGrid == R.id.grid_94) {
				listImageView = new Integer[] { R.id.image941, R.id.image942,
						R.id.image943, R.id.image944, R.id.image945,
						R.id.image946, R.id.image947, R.id.image948,
						R.id.image949 };
			}
			break;

		}
	}

	/**
	 * Builds one layout thumbnail in doInBackground and adds it to lo_grid in onPostExecute.
	 * Clicking it sets indexGrid to the thumbnail's position and, unless that layout is already
	 * shown, switches to it through updateNewGrid.
	 */
	class LoadImageLayout extends AsyncTask<Void, Void, Void> {

		int idImage;
		View view;
		Integer[] arrayFrame;

		public LoadImageLayout(int idImage, Integer[] arrayFrame) {
			this.idImage = idImage;
			this.arrayFrame = arrayFrame;
		}

		@Override
		protected Void doInBackground(Void... params) {
			view = getActivity().getLayoutInflater().inflate(
					R.layout.common_item_bgr, null);
			final ImageView imageView = (ImageView) view
					.findViewById(R.id.imageView1);
			// The view id is set to the position so that the click handler can read it back and
			// pick the matching layout id.
			imageView.setId(idImage);
			imageView.setImageResource(arrayFrame[idImage]);
			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					indexGrid = idImage;
					// The layout already shown is not rebuilt.
					if (idGrid == mainIdGrid[idImage]) {
						return;
					} else {
						idGrid = mainIdGrid[imageView.getId()];
						updateNewGrid(typeGrid, indexGrid, idGrid);
					}

				}

			});
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			lo_grid.addView(view);
		}

	}

	// Load Image relative background
	class LoadImageBackground extends AsyncTask<Void, Void, Void> {

		int idImage;
		View view;
		Integer[] arrayFrame;

		public LoadImageBackground(int idImage, Integer[] arrayFrame) {
			this.idImage = idImage;
			this.arrayFrame = arrayFrame;

		}

		/**
		 * When thumbnail i is clicked, layoutCenter's background becomes the drawable resource
		 * named background_b followed by i, looked up by name; thumbnail 3 selects background_b3.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			view = getActivity().getLayoutInflater().inflate(
					R.layout.common_item_bgr, null);
			ImageView imageView = (ImageView) view
					.findViewById(R.id.imageView1);
			imageView.setId(idImage);
			imageView.setImageResource(arrayFrame[idImage]);
			imageView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					int id = getResources().getIdentifier(
							"background_b" + idImage, "drawable",
							getActivity().getPackageName());
					layoutCenter.setBackgroundResource(id);
				}

			});
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The view is attached in onPostExecute, after doInBackground has returned it.
			lo_background.addView(view);
		}

	}

}
