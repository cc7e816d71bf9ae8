/*
 * Checks the photo gallery that the collage and frame screens share. start builds a screen in a
 * given mode, items counts the grid's entries, and TestPhotos installs albums and taps grid
 * positions. In collage mode the grid first lists albums, and a tap opens one. Later taps toggle
 * photos into GalleryFragment.selected in tap order, and back steps from an album to the album
 * list and from there to finishing the activity. In frame mode a single tap hands the photo
 * straight to the frame fragment.
 */
package com.zalrera.photocollage.pro;

import static com.zalrera.photocollage.pro.TestPhotos.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zalrera.photocollage.pro.utils.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GalleryFragmentTest {

    static <T extends FragmentActivity> T start(Class<T> type, AppConstant.TypeActivity mode) {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
        AppConstant.typeActivity = mode;
        T activity = Robolectric.buildActivity(type).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static int items(FragmentActivity a) {
        return ((GridView) a.findViewById(R.id.gv_gallery)).getAdapter().getCount();
    }

    @Test
    public void collageGalleryListsAlbumsTogglesPhotosAndGoesBack() throws Exception {
        // Installs two albums, the second titled Album2; the assertions below rely on paths
        // listing the first album's photos before Album2's.
        ArrayList<String> paths = TestPhotos.install(3, 2);
        GridCollageFragmentActivity a = start(GridCollageFragmentActivity.class, AppConstant.TypeActivity.GRID_COLLAGE_AC);
        Fragment gallery = a.getSupportFragmentManager().findFragmentById(R.id.galleryFragment3);
        // At top level the grid lists the two albums, not photos.
        assertEquals(2, items(a));

        tap(a, 1);
        assertEquals("Album2", ((TextView) a.findViewById(R.id.tv_gallery_title)).getText().toString());
        assertEquals(2, items(a));
        // With nothing selected, Done leaves the gallery showing.
        a.findViewById(R.id.btn_gallery_done).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(gallery.isVisible());

        // a second tap unselects; the order of selection is kept
        tap(a, 1, 0, 1);
        // Back inside an album returns to the album list instead of finishing.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        assertEquals(2, items(a));
        tap(a, 0, 2);
        // In Album2, photo 1 was picked, then photo 0 (paths 3), then photo 1 again, which removed
        // it and left only paths 3; photo 2 of the first album then follows, giving paths 3 then
        // paths 2.
        assertEquals(Arrays.asList(paths.get(3), paths.get(2)), ((GalleryFragment) gallery).selected);

        a.onBackPressed();
        // The first back leaves the first album and the second finishes the activity.
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void frameGalleryHandsOnOneTappedPhoto() throws Exception {
        TestPhotos.install(2);
        FrameFragmentActivity a = start(FrameFragmentActivity.class, AppConstant.TypeActivity.PHOTO_FRAME_AC);
        // Frame mode hides Done; the tap itself hands the photo on.
        assertEquals(View.GONE, a.findViewById(R.id.btn_gallery_done).getVisibility());
        // Opens the first album and taps its photo 1.
        tap(a, 0, 1);
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.galleryFragment).isHidden());
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.frameFragment).isVisible());
    }
}
