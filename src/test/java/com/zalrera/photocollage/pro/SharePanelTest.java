/*
 * Tests each button of the free collage's share panel against Robolectric shadows. The package
 * manager decides whether Facebook or Instagram is installed, the connectivity manager whether a
 * network is up, and toasts, dialogs and started intents record what the app did. Every test
 * starts from openSharePanel, which builds the activity, gives it one installed photo and opens
 * the panel. The Twitter test also runs a local TwitterStandIn, which twitter4j reaches through
 * system properties that stopStandIn clears again. Saved collages are checked by folder, file name
 * pattern and JPEG header.
 */
package com.zalrera.photocollage.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;

import twitterstandin.TwitterStandIn;

/** Save, Facebook, Twitter, Instagram and Email on the free collage's share panel. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharePanelTest {
    /**
     * Built fresh for each test by openSharePanel.
     */
    private FreeCollageFragmentActivity activity;
    /**
     * Only the Twitter test creates it; the other tests leave it null, so stopStandIn does nothing
     * for them.
     */
    private TwitterStandIn standIn;

    @Before
    public void openSharePanel() throws Exception {
        // ImageLoader is a process-wide singleton, so it is initialised only once per run.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(RuntimeEnvironment.getApplication()));
        }
        activity = Robolectric.buildActivity(FreeCollageFragmentActivity.class).setup().get();
        // handleSelect gets the list of installed paths, in place of a one-photo pick from the
        // gallery.
        activity.handleSelect(TestPhotos.install(1)); // as the gallery's Done does
        click(R.id.btn_share);
    }

    @After
    public void stopStandIn() {
        if (standIn != null) {
            for (String key : standIn.twitter4jProperties().keySet()) {
                System.clearProperty(key);
            }
            standIn.stop();
        }
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling runs the work the click posted to the main looper before the test checks the
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return activity.getString(id);
    }

    private void install(String packageName) {
        // A PackageInfo whose package and application names match is what the shadow package
        // manager needs to report the package as installed.
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private NetworkInfo network(NetworkInfo info) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Returns the previous network, so a test can pass null to go offline and restore the
        // connection later.
        NetworkInfo was = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(info);
        return was;
    }

    private void yes() {
        // Presses the positive button of the latest alert and lets the resulting work run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String alertMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void assertJpeg(File file) throws Exception {
        byte[] bytes = Files.readAllBytes(file.toPath());
        // 0xFF 0xD8 is the JPEG start-of-image marker, and more than 100 bytes rules out an empty
        // or cut-off file.
        assertTrue(file + " is no JPEG", bytes.length > 100 && bytes[0] == (byte) 0xFF && bytes[1] == (byte) 0xD8);
    }

    /** A collage saved as <external storage>/PhotoCollagePro/yyyy_MM_dd_HH_mm_ss.jpg. */
    private static void assertSaved(File file) throws Exception {
        assertEquals(new File(Environment.getExternalStorageDirectory(), "PhotoCollagePro"), file.getParentFile());
        // The name must be a four-digit group, then five underscore-led two-digit groups, then
        // .jpg.
        assertTrue(file.getName(), file.getName().matches("\\d{4}(_\\d\\d){5}\\.jpg"));
        assertJpeg(file);
    }

    private static void assertStreamSaved(Intent intent) throws Exception {
        Uri uri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream must be a file: URI whose path is a saved collage.
        assertEquals("file", uri.getScheme());
        assertSaved(new File(uri.getPath()));
    }

    @Test
    public void saveWritesTheJpegAndToastsItsPath() throws Exception {
        click(R.id.imv_save);
        String toast = ShadowToast.getTextOfLatestToast();
        // The toast is the save text followed directly by the file's path, which the next line
        // cuts out.
        assertTrue(toast, toast.startsWith(text(R.string.save)));
        assertSaved(new File(toast.substring(text(R.string.save).length())));

        // the folder can't be made: no toast tells of a saved file
        File folder = new File(Environment.getExternalStorageDirectory(), "PhotoCollagePro");
        // The folder exists here because the first save made it; listFiles would return null
        // otherwise.
        for (File f : folder.listFiles()) {
            f.delete();
        }
        // Replacing the folder with a plain file of the same name makes creating the folder fail.
        assertTrue(folder.delete() && folder.createNewFile());
        ShadowToast.reset();
        click(R.id.imv_save);
        // The failed save must show no toast at all.
        assertEquals(null, ShadowToast.getLatestToast());
    }

    @Test
    public void facebookNeedsNetworkThenOffersTheAppThenAsksForARestart() throws Exception {
        // Null leaves no active network, and the previous network is kept for restoring.
        NetworkInfo connected = network(null);
        click(R.id.imv_facebook);
        assertEquals(text(R.string.network_failed), ShadowToast.getTextOfLatestToast());
        // Offline, the app shows a toast and no dialog.
        assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());

        network(connected);
        click(R.id.imv_facebook);
        assertEquals(text(R.string.download_fb), alertMessage());
        yes();
        // Yes starts an intent for the market: link of the Facebook package.
        assertEquals("market://details?id=com.facebook.katana",
                shadowOf(activity).getNextStartedActivity().getDataString());

        install("com.facebook.katana");
        click(R.id.imv_facebook);
        // Once the package is installed, the button asks for a restart instead.
        assertEquals(text(R.string.restart_app), alertMessage());
    }

    @Test
    public void twitterSignsInOnTheWebPageThenPostsTheCollageToTheStandIn() throws Exception {
        NetworkInfo connected = network(null);
        click(R.id.imv_twitter);
        assertEquals(text(R.string.network_failed), ShadowToast.getTextOfLatestToast());
        assertEquals(null, ShadowDialog.getLatestDialog());
        network(connected);

        File posts = new File(RuntimeEnvironment.getApplication().getCacheDir(), "twitter-posts");
        standIn = new TwitterStandIn(0, posts);
        standIn.twitter4jProperties().forEach(System::setProperty);
        click(R.id.imv_twitter);
        // The sign-in dialog appears only after work off the click, hence the wait.
        TestPhotos.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog signIn = ShadowDialog.getLatestDialog();
        // The dialog's content view holds the WebView as its first child.
        WebView web = (WebView) ((ViewGroup) signIn.findViewById(android.R.id.content)).getChildAt(0);
        ShadowWebView page = shadowOf(web);
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().startsWith(standIn.baseUrl() + "oauth/authorize?oauth_token="));

        // The WebView's part: load the page, hand the redirect to the client.
        HttpURLConnection connection = (HttpURLConnection) new URL(page.getLastLoadedUrl()).openConnection();
        // Redirects aren't followed, so the 302 and its Location header reach the test, which
        // hands them to the WebViewClient as a WebView would.
        connection.setInstanceFollowRedirects(false);
        assertEquals(302, connection.getResponseCode());
        // The client must consume the callback URL and close the dialog.
        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(web, connection.getHeaderField("Location")));
        assertFalse(signIn.isShowing());
        TestPhotos.waitFor(() -> text(R.string.twitter_posted).equals(ShadowToast.getTextOfLatestToast()));
        // The posted text is the trimmed tweet text, one space, then the app link.
        assertEquals(text(R.string.twitt).trim() + " " + text(R.string.link_app),
                new String(Files.readAllBytes(new File(posts, "post-1.txt").toPath()), "UTF-8"));
        assertJpeg(new File(posts, "post-1.jpg"));

        // The saved access token: the next share posts without signing in again.
        ShadowToast.reset();
        // Counted so the second share can be shown to open exactly one new dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        click(R.id.imv_twitter);
        TestPhotos.waitFor(() -> text(R.string.twitter_posted).equals(ShadowToast.getTextOfLatestToast()));
        assertJpeg(new File(posts, "post-2.jpg"));
        assertEquals(dialogs + 1, ShadowDialog.getShownDialogs().size());
        // That one dialog is a progress dialog, gone once posting ends, so no sign-in page was
        // needed.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void instagramGetsTheCollageOrIsOffered() throws Exception {
        click(R.id.imv_insta);
        // Without Instagram installed, the button offers to get it.
        assertEquals(text(R.string.download_instagram), alertMessage());
        yes();
        assertEquals("market://details?id=com.instagram.android",
                shadowOf(activity).getNextStartedActivity().getDataString());

        install("com.instagram.android");
        click(R.id.imv_insta);
        // Once the package is installed, the collage is sent straight to Instagram's package with
        // ACTION_SEND.
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.instagram.android", send.getPackage());
        assertStreamSaved(send);
    }

    @Test
    public void emailOffersTheCollageAsAnAttachment() throws Exception {
        click(R.id.imv_email);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The message/rfc822 type limits the chooser to email apps.
        assertEquals("message/rfc822", send.getType());
        // Unlike the Twitter post, the text here is the untrimmed tweet text joined directly to
        // the link.
        assertEquals(text(R.string.twitt) + text(R.string.link_app), send.getStringExtra(Intent.EXTRA_TEXT));
        assertStreamSaved(send);
    }
}
