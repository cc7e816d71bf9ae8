// Stand-in for Google's consent SDK (not served). There is no consent server here, so every lookup
// fails; the answer is posted to the main thread, as the real lookup answers later.
package com.google.ads.consent;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class ConsentInformation {
    private static ConsentInformation instance;

    public static synchronized ConsentInformation getInstance(Context context) {
        if (instance == null) {
            instance = new ConsentInformation();
        }
        return instance;
    }

    public void requestConsentInfoUpdate(String[] publisherIds, final ConsentInfoUpdateListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onFailedToUpdateConsentInfo("No consent server in this build");
            }
        });
    }

    /** Unknown without a lookup, so treated as in the EEA. */
    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }
}
