// Stand-in for AppLovin MAX's interstitial ad (outside code: ad SDK): see FullscreenAd.
package com.applovin.mediation.ads;

import android.content.Context;

public class MaxInterstitialAd extends FullscreenAd {
    public MaxInterstitialAd(String adUnitId, Context context) {
        super(adUnitId);
    }
}
