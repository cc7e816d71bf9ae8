package com.zalrera.photocollage.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.GridView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

/**
 * Test photos: install(...) writes small PNGs (each another size and colour) and serves them as
 * MediaStore's images (authority "media"); waitFor idles the main looper until a condition holds;
 * tap taps items of the shown screen's gallery grid.
 */
public class TestPhotos {

    static final ArrayList<String[]> rows = new ArrayList<>();

    /** perAlbum[i] photos in album "Album" + (i + 1); returns their paths, album by album. */
    public static ArrayList<String> install(int... perAlbum) throws Exception {
        rows.clear();
        ArrayList<String> paths = new ArrayList<>();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        for (int a = 0; a < perAlbum.length; a++) {
            for (int i = 0; i < perAlbum[a]; i++) {
                int n = paths.size();
                BufferedImage image = new BufferedImage(40 + 8 * n, 30 + 5 * n, BufferedImage.TYPE_INT_RGB);
                java.awt.Graphics g = image.getGraphics();
                g.setColor(java.awt.Color.getHSBColor(n / 12f, 0.8f, 0.9f));
                g.fillRect(0, 0, image.getWidth(), image.getHeight());
                File file = new File(dir, "photo" + n + ".png");
                ImageIO.write(image, "png", file);
                paths.add(file.getPath());
                rows.add(new String[] { file.getPath(), "Album" + (a + 1), "" + (a + 1) });
            }
        }
        Robolectric.buildContentProvider(Provider.class).create("media");
        return paths;
    }

    /** Idles the main looper (with short sleeps for loader threads) until done holds, for up to 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!done.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    /** Taps the gallery items at these positions (an album in the album list, else a photo). */
    public static void tap(Activity activity, int... positions) {
        GridView grid = (GridView) activity.findViewById(R.id.gv_gallery);
        for (int position : positions) {
            grid.performItemClick(null, position, position);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static class Provider extends ContentProvider {
        static final String[] COLUMNS = { "_data", "bucket_display_name", "bucket_id" };

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String[] columns = projection == null ? COLUMNS : projection;
            MatrixCursor cursor = new MatrixCursor(columns);
            for (String[] row : rows) {
                Object[] values = new Object[columns.length];
                for (int c = 0; c < columns.length; c++) {
                    int at = Arrays.asList(COLUMNS).indexOf(columns[c]);
                    values[c] = at < 0 ? null : row[at];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
