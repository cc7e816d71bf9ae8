/*
 * Robolectric tests of MainActivity, which shows a photo read from a fixed path. Its button starts
 * ImageRemake for a result and shows the edited image it gets back. writePhoto creates the photo's
 * directories and records the topmost one it made, and removePhoto deletes the photo and then
 * those directories. The second test writes bytes that are not an image and expects the button to
 * start nothing.
 */
package com.jalmebex.myphotoeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.zalrera.photocollage.pro.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
	// MainActivity's fixed photo path; the test puts a photo there and removes what it made
	static final File PHOTO = new File("/storage/sdcard0/Pictures/gaixinh/hot-girl-phan-thiet-tung-anh-cuc-chat-don-world-cup-2014-54f9a.jpg");
	/**
	 * The highest directory on the photo's path that the test created, or null when the parent
	 * already existed.
	 */
	File made;

	@After
	public void removePhoto() {
		PHOTO.delete();
		// Climbs from the photo's directory up to and including made, stopping at made's parent,
		// which existed before. delete fails on a directory that is not empty, so directories
		// holding other files stay.
		for (File f = PHOTO.getParentFile(); made != null && f != null && !f.equals(made.getParentFile()); f = f.getParentFile())
			f.delete();
	}

	static Bitmap shown(Activity a, int id) {
		return ((BitmapDrawable) ((ImageView) a.findViewById(id)).getDrawable()).getBitmap();
	}

	FileOutputStream writePhoto() throws Exception {
		// Finds the highest missing ancestor. If the parent is missing, climb while the next
		// parent up is missing too; made ends just below the deepest directory that exists.
		made = PHOTO.getParentFile().exists() ? null : PHOTO.getParentFile();
		while (made != null && !made.getParentFile().exists())
			made = made.getParentFile();
		// mkdirs returns false when the directory already exists, hence the isDirectory check
		// first.
		assertTrue(PHOTO.getParentFile().isDirectory() || PHOTO.getParentFile().mkdirs());
		return new FileOutputStream(PHOTO);
	}

	@Test
	public void buttonEditsShownPhotoThroughImageRemake() throws Exception {
		Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
		photo.eraseColor(Color.BLUE);
		FileOutputStream out = writePhoto();
		photo.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();

		// setupActivity runs create, start and resume, so the photo is read and shown before the
		// button is clicked.
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		Bitmap before = shown(main, R.id.image);
		main.findViewById(R.id.btn).performClick();
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		// Request code 5 and ten tool names are what MainActivity sends.
		assertEquals(5, started.requestCode);
		assertEquals(10, started.intent.getStringArrayExtra("tool_title").length);

		ImageRemake remake = Robolectric.buildActivity(ImageRemake.class, started.intent).setup().get();
		// The RESET image is the one MainActivity sent, so its width must match the photo on
		// screen.
		assertEquals(before.getWidth(), ImageRemakeTest.click(remake, "RESET").getWidth());
		ImageRemakeTest.click(remake, "ORIENTATION");
		remake.findViewById(R.id.remake_done).performClick();
		// Hands ImageRemake's result code and intent back to MainActivity as the result of its
		// request.
		shadowOf(main).receiveResult(started.intent, shadowOf(remake).getResultCode(),
				shadowOf(remake).getResultIntent());

		Bitmap after = shown(main, R.id.image);
		// ORIENTATION swapped the sides, so the shown photo's width and height trade places.
		assertEquals(before.getWidth(), after.getHeight());
		assertEquals(before.getHeight(), after.getWidth());
	}

	@Test
	public void undecodablePhotoOpensAndTheButtonOpensNothing() throws Exception {
		FileOutputStream out = writePhoto();
		out.write("no image".getBytes());
		out.close();

		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.findViewById(R.id.btn).performClick();
		// null here means no activity was started for a result.
		assertNull(shadowOf(main).getNextStartedActivityForResult());
	}
}
