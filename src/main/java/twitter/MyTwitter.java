/*
 * Shares an image file to Twitter with a message built from two string resources, but only when
 * Network reports a connection; otherwise it shows a short toast instead.
 */
package twitter;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.zalrera.photocollage.pro.R;

import java.io.File;

import utils.Network;

public class MyTwitter {
	
	String string_img_url = null;
	String string_msg = null;  
	
	/**
	 * Passed with secret_key to each Twitt_Sharing created in onClickTwitt.
	 */
	public static final String consumer_key = "YOUR_TWITTER_CONSUMER_KEY";
	public static final String secret_key = "YOUR_TWITTER_CONSUMER_SECRET";
	
	 //******   Sharing to twitter   ******//
    public static void onClickTwitt (Activity activity, File file) {

        // If have InterNet Connection => true, else false
        boolean Internet_Present = Network.isNetworkAvailable(activity);

        if (Internet_Present) {
            Twitt_Sharing twitt_sharing = new Twitt_Sharing(activity, consumer_key, secret_key);

            // The two resource strings are joined with no separator, so any spacing must be inside
            // the resources.
            String string_img_msg = activity.getString(R.string.twitt) + activity.getString(R.string.link_app);

            twitt_sharing.shareToTwitter(string_img_msg, file);
        } else {
            String network_failed = activity.getString(R.string.network_failed);

            showToast(network_failed, activity);
        }

    }
    
    private static void showToast(String string_img_msg, Context context) {
        Toast.makeText(context, string_img_msg, Toast.LENGTH_SHORT).show();
    }
	
}
