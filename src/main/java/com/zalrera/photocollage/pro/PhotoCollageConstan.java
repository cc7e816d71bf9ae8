package com.zalrera.photocollage.pro;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class PhotoCollageConstan {
	public static String PHOTO_COLLAGE_FOLDER = "PhotoCollagePro";

	/**
	 * Writes a JPEG at quality 90 to <external storage>/PhotoCollagePro/yyyy_MM_dd_HH_mm_ss.jpg,
	 * then asks the media scanner to index it. Two saves within the same second produce the same
	 * name, and the later one overwrites the earlier. A file that cannot be written gives null.
	 */
	public static File save(Activity activity, Bitmap bitmap) {
		// Save image to gallery
		File savedPhoto = null;

		File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), PHOTO_COLLAGE_FOLDER);
		if (!mediaStorageDir.exists()) {
			mediaStorageDir.mkdirs();
		}

		String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());
		String photoFile =  timeStamp + ".jpg";
		savedPhoto = new File(mediaStorageDir.getPath() + "/" + photoFile);

		try {
			FileOutputStream out = new FileOutputStream(savedPhoto);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}



		MediaScannerConnection.scanFile(activity, new String[] { savedPhoto.getPath() }, new String[] { "image/jpeg" }, null);
		return savedPhoto;
	}
	
	
	public static File saveTemp(Activity activity, Bitmap bitmap) {
		// Save a temporary image without adding it to the media library
		File savedPhoto = null;

		File mediaStorageDir = new File(Environment.getExternalStorageDirectory(), PHOTO_COLLAGE_FOLDER);
		if (!mediaStorageDir.exists()) {
			mediaStorageDir.mkdirs();
		}

		String timeStamp = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss").format(new Date());

		// The name takes the form <timestamp>.nomedia.jpg in the same folder. The media scanner is
		// not asked to index this file.
		String photoFile =  timeStamp +".nomedia"+ ".jpg";

		savedPhoto = new File(mediaStorageDir.getPath() + "/" + photoFile);

		try {
			FileOutputStream out = new FileOutputStream(savedPhoto);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		return savedPhoto;
	}
}
