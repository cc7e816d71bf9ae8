package com.zalrera.photocollage.pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Starts the app as the Android host would: the launcher activity (or, with -Dlaunch=editor, the
 * editor demo), then each activity that the shown one starts. Prints the activity left showing
 * and writes a PNG of its screen under target/. Not part of the test run: `mvn test -Dtest=Launcher`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void launch() throws Exception {
        Class<? extends Activity> first = "editor".equals(System.getProperty("launch"))
                ? com.jalmebex.myphotoeditor.MainActivity.class : SplashActivity.class;
        Activity shown = Robolectric.buildActivity(first).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        while ((next = shadowOf(shown).getNextStartedActivity()) != null) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class);
            shown = Robolectric.buildActivity(type, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = shown.getWindow().getDecorView();
        // Robolectric leaves the window's drawing time at 0, where every animation is at its start;
        // a display's frame 3 s on carries the clock's time, when the screen's animations have ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Field attachInfo = View.class.getDeclaredField("mAttachInfo");
        attachInfo.setAccessible(true);
        Object info = attachInfo.get(screen);
        Field drawingTime = info.getClass().getDeclaredField("mDrawingTime");
        drawingTime.setAccessible(true);
        drawingTime.setLong(info, SystemClock.uptimeMillis());
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File png = new File("target", shown.getClass().getSimpleName() + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing: " + shown.getClass().getName() + ", screen: " + png.getAbsolutePath());
    }
}
