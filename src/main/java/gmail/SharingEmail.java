/*
 * Builds one email intent whose body is two strings joined with no separator and whose attachment
 * is the image as a file URI, and lets the user pick the app through a chooser.
 */
package gmail;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zalrera.photocollage.pro.R;

import java.io.File;

public class SharingEmail {

	/**
	 * Offers the email apps an email with the image at path attached.
	 */
	public static void share(Activity activity, String path) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// This MIME type narrows the chooser to apps registered for email messages.
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.email_subject));
		intent.putExtra(Intent.EXTRA_TEXT, activity.getString(R.string.twitt) + activity.getString(R.string.link_app));
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
		activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.email_chooser)));
	}
}
