/*
 * Shares a bitmap as a photo on Facebook through the Facebook SDK. The constructor creates the
 * CallbackManager and one share callback, which shows an alert on an error or on a success that
 * carries a post id. The host activity must pass its onActivityResult calls to this object so that
 * dialog results reach the callback. share takes the first path that applies: a toast when there
 * is no network, then the share dialog, then a direct API share if the token holds
 * publish_actions. Failing those, it shows a dialog that depends on whether the Facebook app is
 * installed.
 */
package facebook;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.zalrera.photocollage.pro.R;

import utils.Network;

public class SharingFacebook {
	Activity activity;
	CallbackManager	callbackManager;
	/**
	 * The share dialog and ShareApi both use this callback, so both report through the same
	 * alerts.
	 */
	private FacebookCallback<Sharer.Result> shareCallback;

	private enum PendingAction {	NONE, POST_PHOTO, POST_STATUS_UPDATE	}
	private PendingAction pendingAction = PendingAction.NONE;

	public SharingFacebook(Activity context){
		this.activity = context;
		callbackManager = CallbackManager.Factory.create();
		shareCallback = new FacebookCallback<Sharer.Result>() {
			@Override
			public void onCancel() {
				Log.d("HelloFacebook", "Canceled");
			}

			@Override
			public void onError(FacebookException error) {
				Log.d("HelloFacebook", String.format("Error: %s",	error.toString()));

				String title = "error";
				String alertMessage = error.getMessage();
				showResult(title, alertMessage);
			}

			@Override
			public void onSuccess(Sharer.Result result) {
				Log.d("HelloFacebook", "Success!");
				// A success without a post id shows no alert.
				if (result.getPostId() != null) {
					String title = "fB";
					String alertMessage = "success";
					showResult(title, alertMessage);
				}
			}

			private void showResult(String title, String alertMessage) {
				// context is the Activity passed to the constructor, captured by this anonymous
				// class.
				new AlertDialog.Builder(context)
				.setTitle(title)
				.setMessage(alertMessage)
				.setPositiveButton("ok", null).show();
			}
		};
	}

	/**
	 * Returns true when the package manager knows the package name; NameNotFoundException means it
	 * is absent.
	 */
	public static boolean appInstalledOrNot(String string,Activity activity) {
		PackageManager pm = activity.getPackageManager();
		boolean app_installed;
		try {
			pm.getPackageInfo(string, PackageManager.GET_ACTIVITIES);
			app_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			app_installed = false;
		}
		return app_installed;
	}

	private boolean hasPublishPermission() {
		AccessToken accessToken = AccessToken.getCurrentAccessToken();
		// With no current token, or a token without publish_actions, the direct API path is
		// skipped.
		return accessToken != null&& accessToken.getPermissions().contains("publish_actions");
	}

	/**
	 * Without this forwarding, the share dialog's outcome never reaches shareCallback.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (callbackManager != null) {
			callbackManager.onActivityResult(requestCode,  resultCode, data);
		}
	}

	public void share(Bitmap bitmap, Fragment fragment) {
		if (!Network.isNetworkAvailable(activity)) {
			showToast(activity.getString(R.string.network_failed),activity);
			return;
		}
		// Each call builds a new dialog and registers it with the shared callbackManager.
		ShareDialog shareDialog = new ShareDialog(fragment);
		shareDialog.registerCallback(callbackManager, shareCallback);
		
		SharePhoto photo = new SharePhoto.Builder()
        .setBitmap(bitmap)
        .build();
		
		SharePhotoContent content = new SharePhotoContent.Builder()
        .addPhoto(photo)
        .build();
		

		// canShow is tested first, so ShareApi is used only when the dialog can't show photo
		// content.
		if (ShareDialog.canShow(SharePhotoContent.class)) {
			System.out.println("you can show");
			shareDialog.show(content);
			
		} else if (hasPublishPermission()) {
				ShareApi.share(content, shareCallback);
			System.out.println("you dont has permission");   
		} else if(appInstalledOrNot("com.facebook.katana",activity)){
			showDialog2(activity);
		}else {
			showDialog(activity);
		} 
	}

	/**
	 * Shows a waiting progress dialog from onPreExecute until onPostExecute. doInBackground does
	 * no work, so the dialog closes as soon as the task has run.
	 */
	public class SharingFBAsync extends AsyncTask<Void, Void, Void> {

		Fragment fragment;
		Bitmap bitmap;
		ProgressDialog progressBar;

		public SharingFBAsync(Bitmap bitmap, Fragment fragment) {
			this.fragment = fragment;
			this.bitmap = bitmap;
			// The dialog is built from the fragment's activity, so the fragment must be attached
			// when the task is created.
			progressBar = new ProgressDialog(fragment.getActivity());
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			progressBar.setMessage(fragment.getActivity().getString(
					R.string.waiting));
			progressBar.show();
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			progressBar.dismiss();
		}

		@Override
		protected Void doInBackground(Void... params) {
			return null;
		}
	}

	private static void showToast(String msg,Context context){
		Toast toast = Toast.makeText(context, msg,Toast.LENGTH_SHORT);
		toast.show();
	}
	
	
	/**
	 * Shown when the Facebook app is installed but sharing can't go ahead; its only button
	 * dismisses it.
	 */
	private void showDialog2(Context context) {
		AlertDialog.Builder alert1 = new AlertDialog.Builder(context);
		DialogInterface.OnClickListener dial = new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog,int which) {
					switch (which) {	
					case  DialogInterface.BUTTON_POSITIVE:
						dialog.dismiss();
						break;
					default:
						break;
					}
				}
			};
			alert1.setMessage(context.getString(R.string.restart_app))	.setTitle(context.getString(R.string.messsage));
			alert1.setPositiveButton(context.getString(android.R.string.ok),dial).show();
		
	}

	private void showDialog(Context context) {
		AlertDialog.Builder alert = new AlertDialog.Builder(context);
		DialogInterface.OnClickListener dia = new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog,int which) {
				switch (which) {
				case DialogInterface.BUTTON_POSITIVE:

					// The market: scheme needs a store app to handle it. If no activity does, the
					// same page opens through its web address.
					try {
						activity.startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("market://details?id=com.facebook.katana")));
					} catch (ActivityNotFoundException anfe) {
						activity.startActivity(new Intent(
								Intent.ACTION_VIEW,
								Uri.parse("http://play.google.com/store/apps/details?id=com.facebook.katana")));
					}
					break;

				case DialogInterface.BUTTON_NEGATIVE:
					dialog.dismiss();

					break;

				default:
					break;
				}
			}
		};
		alert.setMessage(context.getString(R.string.download_fb))
		.setTitle(context.getString(R.string.messsage))
		.setPositiveButton(context.getString(R.string.yes), dia)
				.setNegativeButton(context.getString(R.string.no), dia)
				.show();
	}

}
