/*
 * Robolectric tests of the editing panels on the grid and free collage screens. They cover the
 * sticker, meme and emoji pickers, and the text panel with its font, style, size and colour
 * controls. They also check how touched stickers, texts and grid cells move and which buttons they
 * bring up. open gives each test a screen with one photo loaded. event and touch feed hand-built
 * MotionEvents straight to a view, so the drag and pinch arithmetic can be checked number by
 * number.
 */
package com.zalrera.photocollage.pro;

import static com.zalrera.photocollage.pro.FreeCollageTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalrera.photocollage.pro.utils.AppConstant;
import com.zalrera.photocollage.pro.utils.CollageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class EditingPanelsTest {

    /** Opens a collage screen and hands it one photo through its gallery. */
    static <T extends android.support.v4.app.FragmentActivity> T open(Class<T> screen, AppConstant.TypeActivity type) throws Exception {
        // One gallery photo is installed before the screen starts.
        TestPhotos.install(1);
        T a = start(screen, type);
        TestPhotos.tap(a, 0);
        TestPhotos.tap(a, 0);
        a.findViewById(R.id.btn_gallery_done).performClick();
        // The sticker button showing marks that the editing screen is up.
        TestPhotos.waitFor(() -> a.findViewById(R.id.btn_sticker).isShown());
        return a;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    /** The item views an HListView shows. */
    static ViewGroup strip(Activity a, int id) {
        // The HListView's first child is the group that holds its item views.
        return (ViewGroup) ((ViewGroup) a.findViewById(id)).getChildAt(0);
    }

    /**
     * Builds one pointer per x,y pair, with ids 0, 1 and so on. The action is used as given, so a
     * POINTER_DOWN must already carry its pointer index in the shifted bits. For example,
     * event(ACTION_MOVE, 10, 10, 10, 30) makes two pointers.
     */
    static MotionEvent event(int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        return MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    static void touch(View v, int action, float... xy) {
        // dispatchTouchEvent hands the event to the view's OnTouchListener before the view itself.
        v.dispatchTouchEvent(event(action, xy));
    }

    static int resId(View imageView) {
        // Robolectric's shadow records which resource a drawable was loaded from, which tells
        // stickers apart.
        return shadowOf(((ImageView) imageView).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void stickerMemeAndEmojiPicksCollectInOneStripAndOkAddsEachAsAView() throws Exception {
        GridCollageFragmentActivity a = open(GridCollageFragmentActivity.class, AppConstant.TypeActivity.GRID_COLLAGE_AC);
        ViewGroup free = (ViewGroup) a.findViewById(R.id.firstLayout);
        GridView stickers = (GridView) a.findViewById(R.id.grid_sticker), emoji = (GridView) a.findViewById(R.id.grid_emoji);
        click(a, R.id.btn_sticker);
        assertTrue(stickers.isShown());
        // The default sticker category holds 67 items, the glass one 20.
        assertEquals(67, stickers.getAdapter().getCount());
        click(a, R.id.btn_birthday);
        stickers.performItemClick(null, 2, 2);
        click(a, R.id.btn_glass);
        assertEquals(20, stickers.getAdapter().getCount());
        stickers.performItemClick(null, 0, 0);
        // Two picks from two categories sit in one bottom strip, the glass one second.
        assertEquals(2, strip(a, R.id.hlistview_bottom).getChildCount());
        assertEquals(R.raw.glass_1, resId(strip(a, R.id.hlistview_bottom).getChildAt(1)));

        click(a, R.id.btn_meme);
        assertEquals(20, emoji.getAdapter().getCount());
        emoji.performItemClick(null, 4, 4);
        click(a, R.id.btn_emoji);
        assertEquals(84, emoji.getAdapter().getCount());
        emoji.performItemClick(null, 83, 83);
        // The emoji strip counts all four picks, so it carries the two stickers as well as the
        // meme and emoji picks.
        assertEquals(4, strip(a, R.id.hlv_emoji).getChildCount());

        click(a, R.id.btnOk_meme);
        assertFalse(emoji.isShown());
        assertEquals(0, strip(a, R.id.hlistview_bottom).getChildCount());
        // Picks map to 1-based names: birthday position 2 is birthday_03, glass 0 is glass_1, meme
        // 4 is meme_5, emoji 83 is emoji_84.
        int[] expected = {R.raw.birthday_03, R.raw.glass_1, R.raw.meme_5, R.raw.emoji_84};
        HashSet<Object> tags = new HashSet<>();
        // Grid cell 0's tag is seeded so no sticker may reuse it. add returns false on a
        // duplicate.
        tags.add(a.findViewById(R.id.layoutCenter).findViewWithTag(0).getTag());
        for (int i = 0; i < 4; i++) {
            // OK appends the four stickers at the end of firstLayout, in the order they were
            // picked.
            View sticker = free.getChildAt(free.getChildCount() - 4 + i);
            assertTrue(sticker instanceof CollageView);
            assertEquals(expected[i], resId(sticker));
            assertTrue(tags.add(sticker.getTag()));
        }
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void textPanelPreviewsFontStyleSizeAndKeptColourThenDoneAddsMovableText() throws Exception {
        FreeCollageFragmentActivity a = open(FreeCollageFragmentActivity.class, AppConstant.TypeActivity.FREE_COLLAGE_AC);
        ViewGroup main = (ViewGroup) a.findViewById(R.id.relative_main);
        int views = main.getChildCount();
        click(a, R.id.btn_text);
        TextView preview = (TextView) a.findViewById(R.id.tvFinal);
        assertTrue(preview.isShown());
        ((EditText) a.findViewById(R.id.edtWrite)).setText("Hi");
        assertEquals("Hi", preview.getText().toString());
        strip(a, R.id.hListviewFont).getChildAt(2).performClick();
        assertEquals(AppConstant.FONTS_NAME[2], shadowOf(preview.getTypeface()).getFontDescription().getFamilyName());
        click(a, R.id.btn_bold_italic);
        assertEquals(Typeface.BOLD_ITALIC, preview.getTypeface().getStyle());
        SeekBar size = (SeekBar) a.findViewById(R.id.textSizeSeekBar);
        // The size is 17 sp plus the progress: 0 gives 17 sp and the maximum of 63 gives 80 sp,
        // scaled by scaledDensity.
        assertEquals(63, size.getMax());
        size.setProgress(63);
        float sp = a.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(80 * sp, preview.getTextSize(), 0.01f);
        size.setProgress(0);
        assertEquals(17 * sp, preview.getTextSize(), 0.01f);

        // the colour picker: dragging across the square picks full saturation and value
        click(a, R.id.btn_textColor);
        Dialog dialog = ShadowDialog.getLatestDialog();
        View picker = dialog.findViewById(R.id.color_picker_view);
        TestPhotos.waitFor(() -> picker.getWidth() > 0);
        touch(picker, MotionEvent.ACTION_DOWN, 1, 1);
        touch(picker, MotionEvent.ACTION_MOVE, picker.getWidth(), 0);
        dialog.findViewById(R.id.okButton).performClick();
        assertFalse(dialog.isShowing());
        // The picked colour is kept in the default preferences, and the preview and the colour
        // button both take it.
        assertEquals(Color.RED, PreferenceManager.getDefaultSharedPreferences(a).getInt("color_4", 0));
        assertEquals(Color.RED, preview.getCurrentTextColor());
        assertEquals(Color.RED, ((ColorDrawable) a.findViewById(R.id.btn_textColor).getBackground()).getColor());

        click(a, R.id.btnDone);
        assertFalse(preview.isShown());
        // Done appends one TextView at the end of relative_main, copying the preview's text,
        // colour, typeface and size.
        assertEquals(views + 1, main.getChildCount());
        TextView text = (TextView) main.getChildAt(views);
        assertEquals("Hi", text.getText().toString());
        assertEquals(Color.RED, text.getCurrentTextColor());
        assertEquals(preview.getTypeface(), text.getTypeface());
        assertEquals(preview.getTextSize(), text.getTextSize(), 0.01f);

        click(a, R.id.btn_text);
        // Cancel closes the panel without adding a view.
        click(a, R.id.btnCancel);
        assertFalse(preview.isShown());
        assertEquals(views + 1, main.getChildCount());

        // the text is a sticker-like view: touching it offers delete only
        touch(text, MotionEvent.ACTION_DOWN, 1, 1);
        touch(text, MotionEvent.ACTION_UP, 1, 1);
        assertTrue(a.findViewById(R.id.imv_del).isShown());
        assertFalse(a.findViewById(R.id.imv_edit).isShown());
    }

    @Test
    public void touchMakesViewCurrentAndStickersDragPinchAndDeleteWhileGridCellsStay() throws Exception {
        GridCollageFragmentActivity a = open(GridCollageFragmentActivity.class, AppConstant.TypeActivity.GRID_COLLAGE_AC);
        ViewGroup free = (ViewGroup) a.findViewById(R.id.firstLayout);
        click(a, R.id.btn_sticker);
        ((GridView) a.findViewById(R.id.grid_sticker)).performItemClick(null, 0, 0);
        click(a, R.id.btnOk);
        View sticker = free.getChildAt(free.getChildCount() - 1);
        View edit = a.findViewById(R.id.vf_edit), del = a.findViewById(R.id.imv_del);

        touch(sticker, MotionEvent.ACTION_DOWN, 10, 10);
        // The edit panel appears on ACTION_UP, not on ACTION_DOWN.
        assertFalse(edit.isShown());
        touch(sticker, MotionEvent.ACTION_MOVE, 40, 30);
        // Down at (10,10) and a move to (40,30) give translation (30,20).
        assertEquals(30f, sticker.getTranslationX(), 0.01f);
        assertEquals(20f, sticker.getTranslationY(), 0.01f);
        // a second finger 10 px to the right, then turned a quarter and twice as far: scale 2, rotation 90
        touch(sticker, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 20, 10);
        // With translation (30,20) these map to (40,30)–(50,30) and then to (40,30)–(40,50):
        // distance 10 becomes 20 and angle 0 becomes 90.
        touch(sticker, MotionEvent.ACTION_MOVE, 10, 10, 10, 30);
        assertEquals(2f, sticker.getScaleX(), 0.01f);
        assertEquals(90f, sticker.getRotation(), 0.01f);
        touch(sticker, MotionEvent.ACTION_UP, 10, 30);
        assertTrue(edit.isShown() && del.isShown());
        // A sticker offers delete but neither edit nor gallery.
        assertFalse(a.findViewById(R.id.imv_edit).isShown() || a.findViewById(R.id.imv_gallery).isShown());
        del.performClick();
        assertEquals(-1, free.indexOfChild(sticker));

        // a grid cell is made current and offers edit and gallery, but does not move
        View cell = a.findViewById(R.id.layoutCenter).findViewWithTag(0);
        touch(cell, MotionEvent.ACTION_DOWN, 10, 10);
        touch(cell, MotionEvent.ACTION_MOVE, 60, 60);
        touch(cell, MotionEvent.ACTION_UP, 60, 60);
        // A grid cell's drag from (10,10) to (60,60) leaves its translation at 0.
        assertEquals(0f, cell.getTranslationX(), 0.01f);
        assertTrue(a.findViewById(R.id.imv_edit).isShown() && a.findViewById(R.id.imv_gallery).isShown());
        assertFalse(del.isShown());
    }
}
