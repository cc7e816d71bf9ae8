/*
 * Robolectric tests of the start screens: the splash must hand over to the menu, and each menu
 * button must set AppConstant.typeActivity and open its editor. The quit dialog must share an
 * invite, open the store page (falling back to the web page when the market: link resolves to
 * nothing), and finish the menu on exit.
 */
package com.zalrera.photocollage.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import com.zalrera.photocollage.pro.utils.AppConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartAndMenuTest {

    /**
     * setup runs create through visible, and idling the main looper runs the work those steps
     * posted before the test asserts.
     */
    private MenuActivity startMenu() {
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    @Test
    public void splashGoesToMenuWhenConsentAndInterstitialFail() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedActivity takes the oldest recorded start off the shadow's queue, so each
        // call checks the next start.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
        // The default here is true, so this passes only if the extra is present and false.
        assertFalse(next.getBooleanExtra("load_ad", true));
        assertTrue(splash.isFinishing());

        // a consent form that fails to load leads to the menu too
        splash.showConsentDialog();
        shadowOf(Looper.getMainLooper()).idle();
        next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void menuButtonsSetTheTypeAndOpenTheirScreens() {
        // Only create has run here, so the 1000 ms button animations must already be set in
        // onCreate.
        ActivityController<MenuActivity> controller = Robolectric.buildActivity(MenuActivity.class).create();
        MenuActivity menu = controller.get();
        assertEquals(1000, menu.findViewById(R.id.btn1).getAnimation().getDuration());
        assertEquals(1000, menu.findViewById(R.id.btn4).getAnimation().getDuration());
        controller.start().resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, menu.findViewById(R.id.adView).getVisibility());

        // These are parallel arrays: index i gives a button, the type it must set and the activity
        // it must start. For example, i = 2 is btnFrame, PHOTO_FRAME_AC and FrameFragmentActivity.
        int[] buttons = {R.id.btnFreeCollage, R.id.btnGrid, R.id.btnFrame};
        AppConstant.TypeActivity[] types = {AppConstant.TypeActivity.FREE_COLLAGE_AC,
                AppConstant.TypeActivity.GRID_COLLAGE_AC, AppConstant.TypeActivity.PHOTO_FRAME_AC};
        Class<?>[] screens = {FreeCollageFragmentActivity.class, GridCollageFragmentActivity.class,
                FrameFragmentActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            menu.findViewById(buttons[i]).performClick();
            assertEquals(types[i], AppConstant.typeActivity);
            assertEquals(screens[i].getName(),
                    shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void quitDialogExitsInvitesAndRates() {
        MenuActivity menu = startMenu();
        // Back must open the quit dialog rather than finish.
        menu.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(menu.isFinishing());

        dialog.findViewById(R.id.btn_invite).performClick();
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the send intent under EXTRA_INTENT, and its text is the invite
        // string directly followed by the link string.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(menu.getString(R.string.invite) + menu.getString(R.string.link_app),
                send.getStringExtra(Intent.EXTRA_TEXT));

        dialog.findViewById(R.id.btn_5star).performClick();
        assertEquals("market://details?id=com.zalrera.photocollage.pro",
                shadowOf(menu).getNextStartedActivity().getDataString());

        // Nothing handles market: here, only the web page.
        shadowOf(menu.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=com.zalrera.photocollage.pro"));
        // Registers a fake browser for exactly this web intent so that it resolves.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(menu.getPackageManager()).addResolveInfoForIntent(web, browser);
        dialog.findViewById(R.id.btn_5star).performClick();
        assertEquals(web.getDataString(), shadowOf(menu).getNextStartedActivity().getDataString());

        // Exit must both dismiss the dialog and finish the menu.
        dialog.findViewById(R.id.btn_exit).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(menu.isFinishing());
    }
}
