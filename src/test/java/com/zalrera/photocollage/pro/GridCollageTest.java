/*
 * Exercises the grid-collage screen, whose layoutCenter keeps one ViewFlipper per photo count, at
 * index count minus one. layout finds the shown layout only when that flipper alone among the
 * first nine is visible, cells collects its CollageViewGrid cells depth first, and bitmaps reads
 * their images so a layout change can be checked to keep photos in order. otherLayout switches
 * layouts through the strip, and filled lets waitFor poll until images have loaded. The first test
 * fixes the fragment's Random and covers the strips, the border, editing and replacing a cell. The
 * second covers photos beyond nine, which go to free views in firstLayout.
 */
package com.zalrera.photocollage.pro;

import static com.zalrera.photocollage.pro.TestPhotos.tap;
import static com.zalrera.photocollage.pro.TestPhotos.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import afzkl.development.colorpickerview.view.ColorPickerView;

import com.jalmebex.myphotoeditor.ImageRemake;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zalrera.photocollage.pro.utils.AppConstant;
import com.zalrera.photocollage.pro.utils.CollageViewGrid;
import com.zalrera.photocollage.pro.utils.GridConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class GridCollageTest {

    /**
     * The screen under test and its layoutCenter group, both set by start.
     */
    GridCollageFragmentActivity a;
    ViewGroup center;

    void start() {
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
        AppConstant.typeActivity = AppConstant.TypeActivity.GRID_COLLAGE_AC;
        a = Robolectric.buildActivity(GridCollageFragmentActivity.class).setup().get();
        center = (ViewGroup) a.findViewById(R.id.layoutCenter);
    }

    /**
     * In collage mode the gallery lives in galleryFragment3.
     */
    GalleryFragment gallery() {
        return (GalleryFragment) a.getSupportFragmentManager().findFragmentById(R.id.galleryFragment3);
    }

    void click(int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown layout of the flipper for count photos, or null if not it but another flipper shows. */
    View layout(int count) {
        // For count 3, children 0 to 8 are checked and only child 2 may be visible; any other
        // visibility pattern returns null, so waiters keep polling.
        for (int i = 0; i < 9; i++) {
            if ((i == count - 1) != (center.getChildAt(i).getVisibility() == View.VISIBLE)) {
                return null;
            }
        }
        // The flipper's displayed child is the layout chosen for that count.
        return ((ViewFlipper) center.getChildAt(count - 1)).getCurrentView();
    }

    static List<ImageView> cells(View layout) {
        List<ImageView> cells = new ArrayList<>();
        // A CollageViewGrid counts as one cell; other groups are searched depth first, so cells
        // come out in child order.
        if (layout instanceof CollageViewGrid) {
            cells.add((ImageView) layout);
        } else if (layout instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) layout).getChildCount(); i++) {
                cells.addAll(cells(((ViewGroup) layout).getChildAt(i)));
            }
        }
        return cells;
    }

    static List<Bitmap> bitmaps(List<ImageView> cells) {
        List<Bitmap> bitmaps = new ArrayList<>();
        for (ImageView cell : cells) {
            // Fails if a cell has no drawable or one that isn't a BitmapDrawable, so call it only
            // after filled holds.
            bitmaps.add(((BitmapDrawable) cell.getDrawable()).getBitmap());
        }
        return bitmaps;
    }

    /** Picks, in the layout strip, another layout than the shown one of count photos. */
    void otherLayout(int count) throws Exception {
        ViewFlipper flipper = (ViewFlipper) center.getChildAt(count - 1);
        // Chooses child 2 when child 1 shows and child 1 otherwise (e.g. 0 showing gives 1), so
        // the pick always differs from the shown layout.
        int other = flipper.getDisplayedChild() == 1 ? 2 : 1;
        click(R.id.btn_grid);
        // The strip's entries use the layout index as their view id, and they exist only once the
        // strip has been filled.
        waitFor(() -> a.findViewById(R.id.lo_grid).findViewById(other) != null);
        a.findViewById(R.id.lo_grid).findViewById(other).performClick();
        // Clicking an entry switches the flipper at once.
        assertEquals(other, flipper.getDisplayedChild());
    }

    static boolean filled(List<? extends View> views) {
        for (View v : views) {
            if (v == null || ((ImageView) v).getDrawable() == null) {
                return false;
            }
        }
        // An empty list counts as not filled, so a null layout, whose cell list is empty, keeps
        // waitFor polling.
        return !views.isEmpty();
    }

    static void touch(View v) {
        // Down and up at the same time and place form a tap, which the tests use to bring up a
        // view's icons.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void threePhotosFillALayoutThatStripsBorderAndGalleryChange() throws Exception {
        ArrayList<String> paths = TestPhotos.install(3, 1);
        start();
        // every random layout pick is the first of its count
        java.lang.reflect.Field rd = GridCollageFragment.class.getDeclaredField("rd");
        rd.setAccessible(true);
        rd.set(a.getSupportFragmentManager().findFragmentById(R.id.gridCollageFragment), new Random() {
            @Override
            public int nextInt(int bound) {
                return 0;
            }
        });
        // The first tap opens the first album, and the second call picks its photos 0, 1 and 2.
        tap(a, 0);
        tap(a, 0, 1, 2);
        click(R.id.btn_gallery_done);
        waitFor(() -> filled(cells(layout(3))));
        // The chosen layout must be one of the ids listed for three photos.
        assertTrue(Arrays.asList(GridConstant.gridId3).contains(layout(3).getId()));
        assertEquals(3, cells(layout(3)).size());
        assertTrue(gallery().isHidden());

        // layout strip: another layout of three, holding the same photos in their order
        List<Bitmap> photos = bitmaps(cells(layout(3)));
        otherLayout(3);
        // List equality compares the bitmaps element by element, so the photos must keep their
        // order in the new layout.
        assertEquals(photos, bitmaps(cells(layout(3))));

        // background strip
        click(R.id.btn_bgr);
        // The background entry is found by view id 3 once the strip has been filled.
        waitFor(() -> a.findViewById(R.id.lo_background).findViewById(3) != null);
        a.findViewById(R.id.lo_background).findViewById(3).performClick();
        assertTrue(center.getBackground() instanceof BitmapDrawable);
        Bitmap shown = Bitmap.createBitmap(center.getWidth(), center.getHeight(), Bitmap.Config.ARGB_8888);
        // The copy is made before center is drawn, so chosen is a blank bitmap of the same size
        // into which only the background is drawn.
        Bitmap chosen = shown.copy(Bitmap.Config.ARGB_8888, true);
        center.draw(new Canvas(shown));
        center.getBackground().draw(new Canvas(chosen));
        // Matching pixel (1, 1) shows that the chosen background is what appears at that corner of
        // the drawn group.
        assertEquals(chosen.getPixel(1, 1), shown.getPixel(1, 1));

        // Border colours the grid layout around the cells
        click(R.id.btn_border);
        // Border opens a dialog that holds the colour picker.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((ColorPickerView) dialog.findViewById(R.id.color_picker_view)).setColor(Color.MAGENTA, true);
        // OK applies the picked colour, which becomes a ColorDrawable behind the shown layout.
        dialog.findViewById(R.id.okButton).performClick();
        assertEquals(Color.MAGENTA, ((ColorDrawable) layout(3).getBackground()).getColor());

        // a cell's edit opens ImageRemake, whose result replaces the cell's image
        ImageView first = cells(layout(3)).get(0);
        // Touching the cell brings up the edit icon that the next click uses.
        touch(first);
        click(R.id.imv_edit);
        ShadowActivity.IntentForResult edit = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ImageRemake.class.getName(), edit.intent.getComponent().getClassName());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // The editor's result comes back as PNG bytes under the "Image" extra, here a 7 by 5
        // image.
        shadowOf(a).receiveResult(edit.intent, Activity.RESULT_OK, new Intent().putExtra("Image", png.toByteArray()));
        assertEquals(7, ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth());
        // Switching layout afterwards must carry the edited image, not the original photo, into
        // the first cell.
        otherLayout(3);
        assertEquals(7, bitmaps(cells(layout(3))).get(0).getWidth());

        // a cell's gallery icon: the next gallery tap replaces that cell's photo
        ImageView cell = cells(layout(3)).get(1);
        // Kept so that a change of the cell's image can be detected by reference.
        Drawable old = cell.getDrawable();
        touch(cell);
        assertEquals(View.VISIBLE, a.findViewById(R.id.imv_gallery).getVisibility());
        click(R.id.imv_gallery);
        assertTrue(gallery().isVisible());
        // Back leaves the album, so the next call's first index opens the second album, whose
        // photo 0 is paths 3.
        a.onBackPressed();
        tap(a, 1, 0);
        // In this mode one tap is enough, and the gallery hides at once.
        assertTrue(gallery().isHidden());
        waitFor(() -> cell.getDrawable() != old);
        click(R.id.btn_photo);
        waitFor(() -> gallery().selected.contains(paths.get(3)));
        // The new photo takes the cell's place in the selection: paths 1 is swapped for paths 3,
        // while paths 0 and 2 keep their places.
        assertEquals(Arrays.asList(paths.get(0), paths.get(3), paths.get(2)), gallery().selected);

        // a fourth photo: the layout of four at the same place gets every photo
        a.onBackPressed();
        // Opens the first album and picks its photo 1 as a fourth photo.
        tap(a, 0, 1);
        click(R.id.btn_gallery_done);
        waitFor(() -> layout(4) != null && filled(cells(layout(4))));
        // With the fixed Random the flipper for four shows its first layout.
        assertEquals(0, ((ViewFlipper) center.getChildAt(3)).getDisplayedChild());
    }

    @Test
    public void elevenPhotosMakeFreeViewsAndFewerPhotosTrimThem() throws Exception {
        // Eleven photos; a later assertion checks that the gallery keeps them in the order of
        // paths.
        ArrayList<String> paths = TestPhotos.install(11);
        start();
        tap(a, 0);
        tap(a, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
        click(R.id.btn_gallery_done);
        ViewGroup free = (ViewGroup) a.findViewById(R.id.firstLayout);
        // Nine photos fill the nine-photo layout, and the two beyond go to free views in
        // firstLayout.
        waitFor(() -> filled(cells(layout(9))) && free.getChildCount() == 2 && filled(Arrays.asList(free.getChildAt(0), free.getChildAt(1))));

        // back to the gallery: the photos come preselected; one fewer trims a free view
        click(R.id.btn_photo);
        waitFor(() -> gallery().selected.size() == 11);
        assertEquals(paths, gallery().selected);
        // Unselects photo 10, leaving ten selected.
        tap(a, 10);
        click(R.id.btn_gallery_done);
        // Ten photos leave a single free view.
        waitFor(() -> free.getChildCount() == 1 && filled(cells(layout(9))));
        List<Bitmap> photos = bitmaps(cells(layout(9)));
        otherLayout(9);
        assertEquals(photos, bitmaps(cells(layout(9))));

        // deleting the free photo drops its path
        touch(free.getChildAt(0));
        // A touched free view shows the delete icon.
        assertEquals(View.VISIBLE, a.findViewById(R.id.imv_del).getVisibility());
        click(R.id.imv_del);
        // Deleting removes the view, and, as the next check shows, its path from the selection.
        assertEquals(0, free.getChildCount());
        click(R.id.btn_photo);
        waitFor(() -> gallery().selected.size() == 9);
        // The nine remaining paths keep their original order.
        assertEquals(paths.subList(0, 9), gallery().selected);

        // eleven again, less the first free photo: a Done after that keeps the other
        tap(a, 9, 10);
        // Reselecting photos 9 and 10 gives eleven again and two free views.
        click(R.id.btn_gallery_done);
        waitFor(() -> free.getChildCount() == 2 && filled(Arrays.asList(free.getChildAt(0), free.getChildAt(1))));
        touch(free.getChildAt(0));
        click(R.id.imv_del);
        click(R.id.btn_photo);
        waitFor(() -> gallery().selected.size() == 10);
        // Done with the ten remaining photos must keep the surviving free view, so one remains.
        click(R.id.btn_gallery_done);
        waitFor(() -> free.getChildCount() == 1 && filled(Arrays.asList(free.getChildAt(0))));
    }
}
