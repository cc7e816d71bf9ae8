// Stand-in for Google's consent SDK (not served): the statuses SplashActivity compares against.
package com.google.ads.consent;

public enum ConsentStatus {
    UNKNOWN, NON_PERSONALIZED, PERSONALIZED
}
