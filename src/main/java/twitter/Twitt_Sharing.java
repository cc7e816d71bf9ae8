/*
 * Runs the share as a chain of AsyncTasks that share the outer fields. shareToTwitter saves the
 * text and image and builds a client, then posts at once with a saved token or starts
 * RequestTokenTask. That task's result opens the sign-in WebView, whose callback URL starts
 * AccessTokenTask; it saves the token and starts PostTask. Network calls run in doInBackground,
 * while dialogs and toasts are shown from the UI-thread callbacks. A TwitterException ends a step
 * with a null or false result, which shows the failure toast.
 */
package twitter;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.zalrera.photocollage.pro.R;

import java.io.File;

import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.ConfigurationBuilder;

/**
 * Posts a text with an image through twitter4j. Without a saved access token the user first signs
 * in on Twitter's authorisation page in a WebView; the token is then kept in SharedPreferences.
 * twitter4j's endpoints are its defaults, or the twitter4j.* system properties when set.
 */
public class Twitt_Sharing {
	/**
	 * The request token is asked for with this callback. The WebView catches a navigation that
	 * starts with it instead of loading it.
	 */
	static final String CALLBACK_URL = "oauth://photocollage";
	static final String PREFS = "twitter";
	static final String PREF_TOKEN = "access_token";
	static final String PREF_SECRET = "access_token_secret";

	private final Activity activity;
	private final String consumerKey;
	private final String consumerSecret;
	/**
	 * These four fields are read by the tasks when they run. A second shareToTwitter call
	 * therefore replaces what an unfinished earlier chain would post.
	 */
	private Twitter twitter;
	private RequestToken requestToken;
	private String text;
	private File image;

	public Twitt_Sharing(Activity activity, String consumerKey, String consumerSecret) {
		this.activity = activity;
		this.consumerKey = consumerKey;
		this.consumerSecret = consumerSecret;
	}

	public void shareToTwitter(String text, File image) {
		this.text = text;
		this.image = image;
		// A ConfigurationBuilder reads the twitter4j.* system properties each time.
		twitter = new TwitterFactory(new ConfigurationBuilder()
				.setOAuthConsumerKey(consumerKey)
				.setOAuthConsumerSecret(consumerSecret).build()).getInstance();
		SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String token = prefs.getString(PREF_TOKEN, null);
		String secret = prefs.getString(PREF_SECRET, null);
		// Both halves must be saved; if either is missing, the whole sign-in runs again.
		if (token != null && secret != null) {
			twitter.setOAuthAccessToken(new AccessToken(token, secret));
			new PostTask().execute();
		} else {
			new RequestTokenTask().execute();
		}
	}

	private void showAuthDialog(String url) {
		final Dialog dialog = new Dialog(activity);
		WebView webView = new WebView(activity);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Returning false lets the WebView load every other page itself, such as Twitter's
				// sign-in pages.
				if (!url.startsWith(CALLBACK_URL)) {
					return false;
				}
				dialog.dismiss();
				String verifier = Uri.parse(url).getQueryParameter("oauth_verifier");
				// Without an oauth_verifier parameter no access token can be asked for, so the
				// chain stops at the toast.
				if (verifier != null) {
					new AccessTokenTask().execute(verifier);
				} else {
					showToast(R.string.twitter_failed);
				}
				// Returning true keeps the WebView from trying to load the custom oauth: scheme.
				return true;
			}
		});
		dialog.setContentView(webView);
		dialog.show();
		webView.loadUrl(url);
	}

	private void showToast(int message) {
		Toast.makeText(activity, activity.getString(message), Toast.LENGTH_SHORT).show();
	}

	class RequestTokenTask extends AsyncTask<Void, Void, RequestToken> {
		@Override
		protected RequestToken doInBackground(Void... params) {
			try {
				return twitter.getOAuthRequestToken(CALLBACK_URL);
			} catch (TwitterException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(RequestToken result) {
			if (result == null) {
				showToast(R.string.twitter_failed);
				return;
			}
			// Kept for AccessTokenTask, which pairs this request token with the verifier from the
			// callback.
			requestToken = result;
			showAuthDialog(result.getAuthorizationURL());
		}
	}

	class AccessTokenTask extends AsyncTask<String, Void, AccessToken> {
		@Override
		protected AccessToken doInBackground(String... verifier) {
			try {
				return twitter.getOAuthAccessToken(requestToken, verifier[0]);
			} catch (TwitterException e) {
				e.printStackTrace();
				return null;
			}
		}

		@Override
		protected void onPostExecute(AccessToken result) {
			if (result == null) {
				showToast(R.string.twitter_failed);
				return;
			}
			// The saved pair lets later shareToTwitter calls skip sign-in; apply writes it in the
			// background.
			activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
					.putString(PREF_TOKEN, result.getToken())
					.putString(PREF_SECRET, result.getTokenSecret()).apply();
			new PostTask().execute();
		}
	}

	class PostTask extends AsyncTask<Void, Void, Boolean> {
		ProgressDialog progressDialog;

		@Override
		protected void onPreExecute() {
			// Created on the UI thread before the upload and dismissed in onPostExecute whatever
			// the outcome.
			progressDialog = new ProgressDialog(activity);
			progressDialog.setMessage(activity.getString(R.string.waiting));
			progressDialog.show();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			StatusUpdate status = new StatusUpdate(text);
			// The image file is uploaded together with the status text in the one updateStatus
			// call.
			status.setMedia(image);
			try {
				twitter.updateStatus(status);
				return true;
			} catch (TwitterException e) {
				e.printStackTrace();
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean posted) {
			progressDialog.dismiss();
			showToast(posted ? R.string.twitter_posted : R.string.twitter_failed);
		}
	}
}
