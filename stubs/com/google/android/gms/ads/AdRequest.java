// Stand-in for Google Mobile Ads (not served): a request that no ad server will see.
package com.google.android.gms.ads;

import android.os.Bundle;

public final class AdRequest {
    /** The real SDK's code for a request that could not reach the ad server. */
    static final int ERROR_CODE_NETWORK_ERROR = 2;

    private AdRequest() {
    }

    public static final class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
