/*
 * A Robolectric test that walks through the photo frame screen. It picks a photo, changes the
 * frame from the strip, and saves a JPEG whose path is read from the toast. It then touches the
 * photo to open ImageRemake, feeds a made-up edit result back, and presses back twice. Native
 * graphics give real pixels, and assertNear allows for JPEG's lossy colours.
 */
package com.zalrera.photocollage.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalmebex.myphotoeditor.ImageRemake;
import com.zalrera.photocollage.pro.utils.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameTest {

    /**
     * Each RGB channel may differ by at most 11 and alpha is ignored; the message shows the actual
     * colour in hex.
     */
    private static void assertNear(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 12
                && Math.abs(Color.green(expected) - Color.green(actual)) < 12
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 12);
    }

    @Test
    public void pickedPhotoShowsInTheFrameWhichTheStripChangesAndSaveWritesTheFramedJpeg() throws Exception {
        TestPhotos.install(2);
        FrameFragmentActivity a = FreeCollageTest.start(FrameFragmentActivity.class,
                AppConstant.TypeActivity.PHOTO_FRAME_AC);
        ViewGroup framed = (ViewGroup) a.findViewById(R.id.relative_frame);
        TestPhotos.tap(a, 0, 1);
        View photo = framed.getChildAt(0);
        TestPhotos.waitFor(() -> framed.isShown() && framed.getWidth() > 0
                && ((android.widget.ImageView) photo).getDrawable() != null);
        // The shown photo has the colour of test photo 1, the one the tap picked.
        assertEquals(FreeCollageTest.photoColor(1), FreeCollageTest.colorOf(photo));

        // Another frame from the strip (pf_frame_4: yellow, 16 px) replaces the first.
        ViewGroup strip = (ViewGroup) a.findViewById(R.id.lo_frame);
        // The frame strip holds eight entries.
        assertEquals(8, strip.getChildCount());
        ((ViewGroup) strip.getChildAt(3)).getChildAt(0).performClick();

        a.findViewById(R.id.btn_share).performClick();
        a.findViewById(R.id.imv_save).performClick();
        String saved = a.getString(R.string.save);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith(saved));
        // The toast text is the save string followed by the file path, so the path is cut out of
        // it.
        File file = new File(ShadowToast.getTextOfLatestToast().substring(saved.length()));
        assertEquals(new File(Environment.getExternalStorageDirectory(), "PhotoCollagePro"), file.getParentFile());
        Bitmap jpeg = BitmapFactory.decodeFile(file.getPath());
        // The JPEG is as wide as the frame view, so it is rendered at on-screen size.
        assertEquals(framed.getWidth(), jpeg.getWidth());
        // Pixel (3,3) lies inside the frame's border; the centre shows the photo.
        assertNear(Color.rgb(253, 216, 53), jpeg.getPixel(3, 3));
        assertNear(FreeCollageTest.photoColor(1), jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2));

        // A touch offers edit, which opens ImageRemake; its result replaces the photo.
        FreeCollageTest.touch(photo, MotionEvent.ACTION_DOWN, 50, 50);
        FreeCollageTest.touch(photo, MotionEvent.ACTION_UP, 50, 50);
        assertTrue(a.findViewById(R.id.imv_edit).isShown());
        a.findViewById(R.id.imv_edit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ImageRemake.class.getName(), edit.intent.getComponent().getClassName());
        // Masking keeps the low 16 bits, where FragmentActivity keeps the caller's request code
        // when a fragment starts the activity.
        assertEquals(5, edit.requestCode & 0xffff);
        byte[] sent = edit.intent.getByteArrayExtra("byteArray");
        assertEquals(FreeCollageTest.photoColor(1), BitmapFactory.decodeByteArray(sent, 0, sent.length).getPixel(0, 0));
        // ImageRemake gets the photo's bytes, the screen width as its resolution, and a tool list
        // starting with CROP.
        assertEquals(a.getResources().getDisplayMetrics().widthPixels, edit.intent.getIntExtra("picresolution", 0));
        assertEquals("CROP", edit.intent.getStringArrayExtra("tool_title")[0]);
        // Stands in for ImageRemake's answer: a 20×20 blue PNG under "Image" with RESULT_OK.
        Bitmap edited = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        edited.eraseColor(Color.BLUE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        edited.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(a).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtra("Image", png.toByteArray()));
        assertEquals(Color.BLUE, FreeCollageTest.colorOf(photo));

        // Back first closes the open share panel, then returns to the gallery.
        a.onBackPressed();
        assertTrue(framed.isShown() && !a.findViewById(R.id.imv_save).isShown());
        a.onBackPressed();
        // The gallery shows again and the frame view is hidden.
        TestPhotos.waitFor(() -> a.findViewById(R.id.gv_gallery).isShown() && !framed.isShown());
    }
}
