/*
 * Loads a photo from a fixed storage path, scales it for display and sends it to the ImageRemake
 * activity with request code 5. The edited result comes back in onActivityResult and replaces the
 * shown bitmap, recycling the old one. originalBmp is the state shared by loading, the button
 * click and the result handler. The sizing helpers share fields: getAspectRatio fills imagwidth
 * and imageheight from MaxResolution, and getResizedOriginalBitmap reads them along with
 * orientation, so it must run after getAspectRatio. Other helpers write a temporary PNG and
 * trigger media scans.
 */
package com.jalmebex.myphotoeditor;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.zalrera.photocollage.pro.R;
import com.zalrera.photocollage.pro.utils.CustomImageView;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class MainActivity extends Activity {
	/**
	 * The bitmap on screen and sent to the editor. It is null when the file can't be read, and
	 * each successful editor result replaces it after the old one is recycled.
	 */
	private Bitmap originalBmp;
	private String imagePath;
	private String imgpathForEditor;
	private ImageView imageView;
	/**
	 * Rotation in degrees applied by getResizedOriginalBitmap, in the same form
	 * getImageOrientation returns (0, 90, 180 or 270).
	 */
	private float orientation;
	/**
	 * Longest side, in pixels, that getAspectRatio allows: the screen width capped at 550.
	 */
	private int MaxResolution;
	/**
	 * imagwidth and imageheight (declared on the next line) hold the target size that
	 * getAspectRatio computes and getResizedOriginalBitmap consumes.
	 */
	private int imagwidth;
	private int widthPixel, imageheight;
	private Button btn;
	private String DefaultFolderName = "MyPhotoEditor";
	private int currentApiversion;
	@Override
	@SuppressLint("SdCardPath")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myeditor_activity_main);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		currentApiversion = Build.VERSION.SDK_INT;
		widthPixel = displaymetrics.widthPixels;
		MaxResolution = widthPixel;

		// A 1080-pixel-wide screen gives 550, while a 480-pixel one keeps 480.
		if (MaxResolution > 550) {
			MaxResolution = 550;
		}
		imageView = (ImageView) findViewById(R.id.image);
		btn = (Button) findViewById(R.id.btn);
		imagePath = "/storage/sdcard0/Pictures/gaixinh/hot-girl-phan-thiet-tung-anh-cuc-chat-don-world-cup-2014-54f9a.jpg";
		try {
			// If the file is missing or undecodable, originalBmp stays null.
			FileInputStream in = new FileInputStream(imagePath);
			originalBmp = BitmapFactory.decodeStream(in, null, null);
			in.close();
			if (originalBmp != null)
				originalBmp = CustomImageView.scaleBitmap(originalBmp, 150, MainActivity.this);
		} catch (IOException e) {
			e.printStackTrace();
		}
		imageView.setImageBitmap(originalBmp);

		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// StartImageBitmap compresses the bitmap it is given, so without a photo nothing
				// is opened.
				if (originalBmp != null)
					StartImageBitmap(originalBmp);
			}
		});

	}
	/**
	 * Writes the bitmap as tempeditor.png in the MyPhotoEditor folder on external storage,
	 * replacing any earlier copy. It then asks the media scanner to index the file and returns the
	 * path whether or not the write succeeded.
	 */
	private String saveImageForEditor(int quality, Bitmap originalBitmap) {
		
		String directoryPath = Environment.getExternalStorageDirectory()
				+ File.separator + DefaultFolderName +File.separator;
		File dir = new File(directoryPath);
		// Creating folder for saving images which is perform edit operation
		dir.mkdirs();
		imgpathForEditor = directoryPath + "tempeditor" + ".png";

		File files = new File(imgpathForEditor);
		String[] str = null;
		FileOutputStream fos;
		try {
			// An existing file is deleted and recreated, so each call starts from an empty file.
			if (files.exists()) {
				files.delete();
				files.createNewFile();
			} else {
				files.createNewFile();
			}
			fos = new FileOutputStream(files);
			BufferedOutputStream bos = new BufferedOutputStream(fos);
			// PNG is lossless, so the quality argument does not change the output.
			originalBitmap.compress(Bitmap.CompressFormat.PNG, quality, bos);
			bos.flush();
			bos.close();
			// str is set only after a complete write. A null bitmap throws NullPointerException at
			// compress and leaves str null.
			str = new String[] { files.toString() };
		} catch (NullPointerException e) {
			// no bitmap to save, nothing to scan
		} catch (IOException e) {
			e.printStackTrace();
		}

		MediaScannerConnection.scanFile(this, str, null,
				new MediaScannerConnection.OnScanCompletedListener() {

					@Override
					public void onScanCompleted(String path, Uri uri) {
					}
				});
		return imgpathForEditor;

	}
	/**
	 * Reads the edited image from the URI in data, deletes the file behind it and has the media
	 * store drop its entry, then returns the bitmap. Any exception, including a null data or URI,
	 * returns null; reqCode and resultCode are not read.
	 */
	private Bitmap GetImageImageRemaker(Intent data,int reqCode,int resultCode){
		Bitmap bitmap;
		try {
			Uri outStudioUri = data.getData();

			bitmap = MediaStore.Images.Media.getBitmap(
					this.getContentResolver(), outStudioUri);
			File out = new File(outStudioUri.getPath()); // out is the output file

			if (out.exists()) {
				out.delete();
			}

			// Above API 18, a scan with delete set removes the media store row for the deleted
			// file. At 18 and below, a media-mounted broadcast for all of external storage is sent
			// first, then the same scan runs.
			if (currentApiversion > 18) {
				scanFile(outStudioUri.getPath(), true);
			}

			if (currentApiversion <= 18) {
				this.sendBroadcast(new Intent(
						Intent.ACTION_MEDIA_MOUNTED,
						Uri.parse("file://"
								+ Environment
										.getExternalStorageDirectory())));
				scanFile(outStudioUri.getPath(), true);
			}

			// On every API level a scan-file broadcast for the same path follows the branches
			// above.
			Intent mediaScanIntent = new Intent(
					Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			Uri contentUri = Uri.fromFile(new File(outStudioUri
					.getPath()));
			mediaScanIntent.setData(contentUri);
			this.sendBroadcast(mediaScanIntent);
			return bitmap;
		} 
		catch (Exception e) {
			return null;
		}
	}

	/**
	 * Scans one path. With delete true, the completion callback removes the content URI the
	 * scanner reports, so a file already gone from disk also leaves the media store. Failures
	 * while starting the scan are only printed.
	 */
	private void scanFile(String tempImagePath, final boolean delete) {

		try {
			MediaScannerConnection.scanFile(getApplicationContext(),
					new String[] { tempImagePath }, null,
					new MediaScannerConnection.OnScanCompletedListener() {

						
						public void onScanCompleted(String path, Uri uri) {

							// A null uri means the scanner did not index the path, so there is
							// nothing to remove.
							if (delete && uri != null) {
								getApplicationContext().getContentResolver()
										.delete(uri, null, null);

							}
						}
					});
		} catch (Exception e) {
			e.printStackTrace();

		}
	}
	@Override
	public void onActivityResult(int reqCode, int resultCode, Intent data) {

		super.onActivityResult(reqCode, resultCode, data);
		// 5 is the request code that both StartImageRemaker and StartImageBitmap use. A cancelled
		// result leaves the current bitmap alone.
		if (reqCode == 5 && resultCode == RESULT_OK) {
			
			// check if originalBitmap is not recycled
			if (originalBmp != null && !originalBmp.isRecycled()) {
				// Recycling before decoding frees the old pixels, so two full bitmaps are not held
				// at once.
				originalBmp.recycle();
				originalBmp = null;
				System.gc();
			}
			// The editor returns encoded image bytes under the key Image. They are decoded at full
			// size, without the display scaling done in onCreate.
			byte[] byteArray = data.getExtras().getByteArray("Image");
			originalBmp = BitmapFactory.decodeByteArray(byteArray, 0,
					byteArray.length);
			imageView.setImageBitmap(originalBmp);
		}
	}
	/**
	 * Maps the file's EXIF orientation tag to degrees: rotate-90, 180 and 270 give 90, 180 and
	 * 270. Normal, flipped, transposed or missing tags give 0, and so does an IOException.
	 */
	private float getImageOrientation(final String imagePath) {

		ExifInterface exifReader = null;
		int rotate = 0;
		float rotation = 0;

		try {
			exifReader = new ExifInterface(imagePath);
			rotate = exifReader.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}

		if (rotate == ExifInterface.ORIENTATION_ROTATE_90) {
			rotation = 90;
		} else if (rotate == ExifInterface.ORIENTATION_ROTATE_180) {
			rotation = 180;
		} else if (rotate == ExifInterface.ORIENTATION_ROTATE_270) {
			rotation = 270;
		}

		return rotation;
	}
	
	/**
	 * Decodes imagePath to imagwidth by imageheight, rotated by orientation, and returns null for
	 * a missing file. A bounds-only pass reads the size, then the loop halves it and doubles
	 * inSampleSize until half the width no longer exceeds imagwidth. Example, 4000 wide with
	 * imagwidth 550: half of 4000 and half of 2000 both exceed 550, so width reaches 1000 at
	 * sample size 4. Half of 1000 is 500, so the image decodes about 1000 wide and is scaled by
	 * 550/1000 = 0.55.
	 */
	public Bitmap getResizedOriginalBitmap() {
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;

			BitmapFactory.decodeStream(new FileInputStream(imagePath), null,
					options);
			int width = options.outWidth;
			int height = options.outHeight;
			int samplesize = 1;
			// halve the sample size until the width fits the target width
			while (true) {
				if (width / 2 <= imagwidth) {

					// The factors are taken against the halved size, which matches the sampled
					// decode, so the result comes out at about the target size.
					float scalewidth = (float) imagwidth / width;
					float scaleheight = (float) imageheight / height;

					options.inJustDecodeBounds = false;
					options.inDither = false;
					options.inSampleSize = samplesize;
					options.inScaled = false;
					options.inPreferredConfig = Bitmap.Config.ARGB_8888;
					Bitmap sampledSrcBitmap;
					try {
						sampledSrcBitmap = BitmapFactory.decodeStream(
								new FileInputStream(imagePath), null, options);
						System.out.println("bitmap width:"+sampledSrcBitmap.getWidth());
						System.out.println("bitmap width:"+sampledSrcBitmap.getHeight());
						Matrix matrix = new Matrix();
						matrix.postScale(scalewidth, scaleheight);
						// Rotating after scaling turns the already scaled image, so at 90 or 270
						// the output's width and height swap.
						matrix.postRotate(orientation);
						return Bitmap.createBitmap(sampledSrcBitmap, 0, 0,
								sampledSrcBitmap.getWidth(), sampledSrcBitmap.getHeight(),
								matrix, true);
					} catch (FileNotFoundException e) {
						e.printStackTrace();
					}
				}
				width /= 2;
				height /= 2;
				samplesize *= 2;
			}

		} catch (FileNotFoundException e) {
			return null;
		}
	}
	/**
	 * Reads only the file's dimensions and fits them into a MaxResolution box while keeping the
	 * aspect ratio. With 550: 4000x3000 gives ratio 1.333, width 550 and height 412. 3000x4000
	 * gives height 550 and width 412, truncated. A square image takes the else branch and becomes
	 * 550x550.
	 */
	private void getAspectRatio(String path) {

		BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
		bmpFactoryOptions.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bmpFactoryOptions);

		float ratio = (float) bmpFactoryOptions.outWidth
				/ bmpFactoryOptions.outHeight;

		int width = 0, height = 0;

		if (ratio > 1) {
			width = MaxResolution;
			height = (int) (width / ratio);
		} else {
			height = MaxResolution;
			width = (int) (height * ratio);
		}

		imagwidth = width;
		imageheight = height;
		System.out.println("bitmap width 1:"+imagwidth);
		System.out.println("bitmap width 1:"+imageheight);
	}	
	/**
	 * Opens ImageRemake on an image URI with the screen width and the tool labels. The result
	 * returns through onActivityResult under request code 5.
	 */
	private void StartImageRemaker(Uri outStudioUri) {
		String[] tool_text = new String[] { "CROP", "ORIENTATION", "EFFECTS",
				"VINTAGE", "OVERLAY", "FRAMES","BORDER","RESET" };

		Intent intent1 = new Intent(this, ImageRemake.class);
		intent1.setData(outStudioUri);
		intent1.putExtra("picresolution", widthPixel);
		intent1.putExtra("tool_title", tool_text);
		startActivityForResult(intent1, 5);
	}
	/**
	 * Works like StartImageRemaker, but sends the bitmap itself as PNG bytes under byteArray and
	 * adds CIRCLE and ROUND to the tool labels.
	 */
	private void StartImageBitmap(Bitmap bitmap) {
		String[] tool_text = new String[] { "CROP", "ORIENTATION", "EFFECTS",
				"VINTAGE", "OVERLAY", "FRAMES","BORDER","CIRCLE","ROUND","RESET" };
		Intent intent1 = new Intent(this, ImageRemake.class);
		
		ByteArrayOutputStream stream = new ByteArrayOutputStream();  
		bitmap.compress(Bitmap.CompressFormat.PNG, 50, stream);
		byte[] byteArray = stream.toByteArray();
		
		
		intent1.putExtra("byteArray", byteArray);
		intent1.putExtra("picresolution", widthPixel);
		intent1.putExtra("tool_title", tool_text);
		startActivityForResult(intent1, 5);
	}

}
