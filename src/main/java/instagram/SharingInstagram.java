/*
 * Sends a file straight to the Instagram app when SharingFacebook.appInstalledOrNot finds its
 * package. Otherwise it shows a yes/no dialog that leads to the app's store listing. setPackage
 * binds the send to that one package, so no chooser appears.
 */
package instagram;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.zalrera.photocollage.pro.R;

import facebook.SharingFacebook;

import java.io.File;

public class SharingInstagram {
	static final String INSTAGRAM = "com.instagram.android";

	/**
	 * Sends the image to the Instagram app, or offers to install it when it is missing.
	 */
	public static void share(Activity activity, File file) {
		if (SharingFacebook.appInstalledOrNot(INSTAGRAM, activity)) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
			intent.setPackage(INSTAGRAM);
			activity.startActivity(intent);
		} else {
			showDialog(activity);
		}
	}

	private static void showDialog(final Activity activity) {
		// One listener serves both buttons, and which tells them apart: yes opens the store
		// listing, no only dismisses.
		DialogInterface.OnClickListener dia = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					// The store app first, its web page when nothing handles market:.
					try {
						activity.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("market://details?id=" + INSTAGRAM)));
					} catch (ActivityNotFoundException anfe) {
						activity.startActivity(new Intent(Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/apps/details?id=" + INSTAGRAM)));
					}
				} else {
					dialog.dismiss();
				}
			}
		};
		// Title, message and button labels all come from string resources, so the dialog follows
		// the app's locale.
		new AlertDialog.Builder(activity)
				.setMessage(activity.getString(R.string.download_instagram))
				.setTitle(activity.getString(R.string.messsage))
				.setPositiveButton(activity.getString(R.string.yes), dia)
				.setNegativeButton(activity.getString(R.string.no), dia)
				.show();
	}
}
