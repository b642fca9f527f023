// Stand-in for AppLovin MAX's native ad content (outside code: ad SDK): it never expires.
package com.applovin.mediation.nativeAds;

public final class MaxNativeAd {
    public boolean isExpired() { return false; }
}
