/*
 * Robolectric tests of the ImageRemake screen with native graphics, so bitmap sizes and pixels are
 * real. open sends an 80×40 red PNG with a list of tool names, and click presses a tool by its tag
 * and reads back the bitmap shown. The tests check the button strip, the effect of each tool, that
 * done returns the edited PNG, and that back cancels.
 */
package com.jalmebex.myphotoeditor;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalrera.photocollage.pro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageRemakeTest {
	/**
	 * The ten tool names serve as button texts and as the tags click looks for.
	 */
	static final String[] ALL = { "CROP", "ORIENTATION", "EFFECTS", "VINTAGE",
			"OVERLAY", "FRAMES", "BORDER", "CIRCLE", "ROUND", "RESET" };
	/**
	 * Kept so RESET and the other tools can be compared with the untouched image.
	 */
	Bitmap original;

	// as FreeCollageFragment/MainActivity.StartImageBitmap build it
	ImageRemake open(String[] titles) {
		original = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
		original.eraseColor(Color.RED);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG ignores the quality hint and is lossless, so the decoded image equals original pixel
		// for pixel, which RESET's sameAs check needs.
		original.compress(Bitmap.CompressFormat.PNG, 50, stream);
		Intent intent = new Intent().putExtra("byteArray", stream.toByteArray())
				.putExtra("picresolution", 320).putExtra("tool_title", titles);
		return Robolectric.buildActivity(ImageRemake.class, intent).setup().get();
	}

	static Bitmap click(Activity a, String tool) {
		a.findViewById(R.id.remake_tools).findViewWithTag(tool).performClick();
		// Assumes the image view holds a BitmapDrawable after each tool.
		return ((BitmapDrawable) ((ImageView) a.findViewById(R.id.remake_image)).getDrawable()).getBitmap();
	}

	@Test
	public void toolsChangeImageAndDoneReturnsPng() {
		ImageRemake a = open(ALL);
		LinearLayout tools = (LinearLayout) a.findViewById(R.id.remake_tools);
		assertEquals(ALL.length, tools.getChildCount());
		for (int i = 0; i < ALL.length; i++)
			assertEquals(ALL[i], ((Button) tools.getChildAt(i)).getText().toString());

		// ORIENTATION swaps the sides, 80×40 to 40×80. CROP then leaves a 40×40 square, the
		// shorter side.
		Bitmap b = click(a, "ORIENTATION");
		assertEquals(40, b.getWidth());
		assertEquals(80, b.getHeight());
		b = click(a, "CROP");
		assertEquals(40, b.getWidth());
		assertEquals(40, b.getHeight());
		b = click(a, "CIRCLE");
		// CIRCLE clears the corner to transparent and keeps the centre (20,20) red.
		assertEquals(0, Color.alpha(b.getPixel(0, 0)));
		assertEquals(Color.RED, b.getPixel(20, 20));
		b = click(a, "RESET");
		assertTrue(b.sameAs(original));
		b = click(a, "EFFECTS");
		int p = b.getPixel(5, 5);
		// EFFECTS turns red into an equal-channel grey that is not black.
		assertTrue(Color.red(p) == Color.green(p) && Color.green(p) == Color.blue(p) && p != Color.BLACK);

		a.findViewById(R.id.remake_done).performClick();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		byte[] bytes = shadowOf(a).getResultIntent().getByteArrayExtra("Image");
		// The returned "Image" bytes must decode to exactly the last bitmap shown.
		assertTrue(BitmapFactory.decodeByteArray(bytes, 0, bytes.length).sameAs(b));
	}

	@Test
	public void eachOtherToolChangesTheImage() {
		ImageRemake a = open(ALL);
		for (String tool : new String[] { "VINTAGE", "OVERLAY", "FRAMES", "BORDER", "ROUND" }) {
			// Each tool starts from a RESET image, so a change cannot come from an earlier tool.
			click(a, "RESET");
			assertFalse(tool, click(a, tool).sameAs(original));
		}
		int sepia = click(a, "VINTAGE").getPixel(5, 5);
		// Sepia-like ordering: red above green above blue.
		assertTrue(Color.red(sepia) > Color.green(sepia) && Color.green(sepia) > Color.blue(sepia));
		click(a, "RESET");
		Bitmap round = click(a, "ROUND");
		assertEquals(0, Color.alpha(round.getPixel(0, 0)));
		// ROUND clears the corner and keeps the centre (40,20) of the 80×40 image red.
		assertEquals(Color.RED, round.getPixel(40, 20));
		click(a, "RESET");
		Bitmap frame = click(a, "FRAMES");
		assertEquals(Color.RED, frame.getPixel(40, 20));
		// FRAMES keeps the centre but paints the pixel 2 px in from the left edge.
		assertNotEquals(Color.RED, frame.getPixel(2, 20));
	}

	@Test
	public void backCancels() {
		// Five names give five buttons, so the strip follows the list passed in.
		String[] grid = { "ORIENTATION", "EFFECTS", "VINTAGE", "OVERLAY", "RESET" };
		ImageRemake a = open(grid);
		assertEquals(grid.length, ((LinearLayout) a.findViewById(R.id.remake_tools)).getChildCount());
		a.onBackPressed();
		assertTrue(a.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
	}
}
