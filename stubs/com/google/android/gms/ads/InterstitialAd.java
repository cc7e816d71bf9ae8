// Stand-in for Google Mobile Ads (not served): a full-screen ad that never loads (see
// AdLoadFailure), so it is never shown.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener adListener;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }

    public void loadAd(AdRequest request) {
        AdLoadFailure.post(new AdLoadFailure.ListenerSource() {
            @Override
            public AdListener listener() {
                return adListener;
            }
        });
    }
}
