/*
 * Drives the free-collage screen end to end under Robolectric. start builds the activity the way
 * the menu would, the TestPhotos helpers install photos and tap gallery positions, and colorOf and
 * photoColor compare each collage view's centre pixel with the colour its photo was painted in.
 * The single test is one ordered story: pick, drag, edit, delete, background, then back to the
 * gallery for more. Each step relies on the view state the previous step left behind.
 */
package com.zalrera.photocollage.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalmebex.myphotoeditor.ImageRemake;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zalrera.photocollage.pro.utils.AppConstant;
import com.zalrera.photocollage.pro.utils.CollageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayOutputStream;

/**
 * Native graphics mode gives real bitmap pixels, which the getPixel and sameAs checks below depend
 * on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeCollageTest {

    /** Starts a screen as the menu does (type set, ImageLoader initialised) and shows its gallery. */
    static <T extends FragmentActivity> T start(Class<T> screen, AppConstant.TypeActivity type) {
        AppConstant.typeActivity = type;
        // ImageLoader is a process-wide singleton, so it is initialised only when not yet inited,
        // which lets several tests call start in one run.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(
                    org.robolectric.RuntimeEnvironment.getApplication()));
        }
        T activity = Robolectric.buildActivity(screen).setup().get();
        // Runs the tasks posted to the main looper during setup, so the gallery's content is in
        // place before the test taps it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static int colorOf(View imageView) {
        // Fails with a ClassCastException if the view isn't a CollageView or its drawable isn't a
        // BitmapDrawable.
        Bitmap b = ((BitmapDrawable) ((CollageView) imageView).getDrawable()).getBitmap();
        // Samples the centre pixel, e.g. (50, 40) of a 100 by 80 bitmap.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** TestPhotos paints photo n in this colour. */
    static int photoColor(int n) {
        // Hue steps by a twelfth per photo at fixed saturation 0.8 and brightness 0.9, so photo 0
        // gets hue 0 and photo 3 hue 0.25, and photos 0 to 11 all differ; getRGB yields an opaque
        // ARGB int, the same format getPixel returns.
        return java.awt.Color.getHSBColor(n / 12f, 0.8f, 0.9f).getRGB();
    }

    static void touch(View view, int action, float x, float y) {
        // Down time, event time and meta state are all 0, and the event goes straight to the
        // view's dispatchTouchEvent.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void pickedPhotosBecomeTurnedMovablePhotosAndPhotoAddsMore() throws Exception {
        TestPhotos.install(5);
        FreeCollageFragmentActivity a = start(FreeCollageFragmentActivity.class,
                AppConstant.TypeActivity.FREE_COLLAGE_AC);
        View collage = a.findViewById(R.id.relative_main), gallery = a.findViewById(R.id.gv_gallery);
        assertTrue(gallery.isShown());
        // The first index opens an album, as GalleryFragmentTest shows, and the rest pick photos
        // 0, 1 and 2 in it.
        TestPhotos.tap(a, 0, 0, 1, 2);
        a.findViewById(R.id.btn_gallery_done).performClick();
        ViewGroup main = (ViewGroup) collage;
        // The count alone isn't enough, since a view can exist before its image has loaded; loaded
        // waits for every drawable too.
        TestPhotos.waitFor(() -> main.getChildCount() == 3 && loaded(main));
        assertTrue(collage.isShown());
        for (int i = 0; i < 3; i++) {
            // Each picked photo is turned ten degrees more than the one before: 0, 10 and 20
            // degrees for the three.
            assertEquals(i * 10f, main.getChildAt(i).getRotation(), 0.01f);
            assertEquals(photoColor(i), colorOf(main.getChildAt(i)));
        }

        // A drag moves the photo, and its end offers edit and delete; delete removes it.
        View second = main.getChildAt(1);
        touch(second, MotionEvent.ACTION_DOWN, 10, 10);
        touch(second, MotionEvent.ACTION_MOVE, 40, 30);
        touch(second, MotionEvent.ACTION_UP, 40, 30);
        // The 30 by 20 pixel move between down and move must leave a nonzero horizontal offset.
        assertNotEquals(0f, second.getTranslationX(), 0.01f);
        assertTrue(a.findViewById(R.id.imv_del).isShown() && a.findViewById(R.id.imv_edit).isShown());
        // Edit opens ImageRemake, whose result replaces the photo's image.
        a.findViewById(R.id.imv_edit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ImageRemake.class.getName(), edit.intent.getComponent().getClassName());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The result is 7 pixels wide, which is the width the assertion below looks for.
        Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(a).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtra("Image", png.toByteArray()));
        assertEquals(7, ((BitmapDrawable) ((CollageView) second).getDrawable()).getBitmap().getWidth());
        a.findViewById(R.id.imv_del).performClick();
        assertEquals(2, main.getChildCount());
        // indexOfChild returning -1 confirms that the dragged view itself was the one removed.
        assertEquals(-1, main.indexOfChild(second));

        // The background strip sets the collage's background.
        a.findViewById(R.id.btn_bgr).performClick();
        ViewGroup strip = (ViewGroup) a.findViewById(R.id.lo_background);
        // The strip is filled after the click, so the test waits for all 50 entries before
        // clicking one.
        TestPhotos.waitFor(() -> strip.getChildCount() == 50);
        assertTrue(strip.isShown());
        ((ViewGroup) strip.getChildAt(5)).getChildAt(0).performClick();
        // Entry 5 of the strip is expected to set the background_b5 drawable; sameAs compares size
        // and pixels.
        Bitmap b5 = BitmapFactory.decodeResource(a.getResources(), R.drawable.background_b5);
        assertTrue(((BitmapDrawable) main.getBackground()).getBitmap().sameAs(b5));

        // Photo goes back to the gallery; Done then adds only the newly picked photos.
        a.findViewById(R.id.btn_photo).performClick();
        // Drains the main looper so the switch to the gallery has happened before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gallery.isShown() && !collage.isShown());
        // The album is still open, so these indices pick photos 3 and 4 directly.
        TestPhotos.tap(a, 3, 4);
        a.findViewById(R.id.btn_gallery_done).performClick();
        TestPhotos.waitFor(() -> main.getChildCount() == 4 && loaded(main));
        // After the delete the views hold photo 0 and photo 2, so the new photos land at indices 2
        // and 3.
        assertEquals(photoColor(3), colorOf(main.getChildAt(2)));
        assertEquals(photoColor(4), colorOf(main.getChildAt(3)));
        // Rotation counts from the newly added batch: photo 4 is the second of its batch and gets
        // 10 degrees, not 30.
        assertEquals(10f, main.getChildAt(3).getRotation(), 0.01f);
    }

    /**
     * Also returns true for an empty group, which is why callers pair it with a child count check.
     */
    private static boolean loaded(ViewGroup main) {
        for (int i = 0; i < main.getChildCount(); i++) {
            if (((CollageView) main.getChildAt(i)).getDrawable() == null) {
                return false;
            }
        }
        return true;
    }
}
