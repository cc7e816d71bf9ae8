// Stand-in for Google Mobile Ads (not served). There is no ad server here, so every load fails.
// The failure is posted to the main thread, as the real SDK answers later, and the listener is
// read when it runs, so a listener set right after loadAd still hears it.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

final class AdLoadFailure {
    interface ListenerSource {
        AdListener listener();
    }

    static void post(final ListenerSource source) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = source.listener();
                if (listener != null) {
                    listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NETWORK_ERROR);
                }
            }
        });
    }
}
