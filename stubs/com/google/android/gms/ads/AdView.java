// Stand-in for Google Mobile Ads (not served): an empty banner whose loads always fail (see
// AdLoadFailure). It can stand in a layout or be made in code.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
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
