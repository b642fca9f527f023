// Stand-in for the Pangle SDK's interstitial ad (outside code: ad SDK): loaded for a unit id, shown
// once (see PangleAd).
package com.bytedance.sdk.openadsdk.api.interstitial;

import com.bytedance.sdk.openadsdk.api.PangleAd;

public class PAGInterstitialAd extends PangleAd {
    private PAGInterstitialAd(String unitId) {
        super(unitId);
    }

    public static void loadAd(String unitId, PAGInterstitialRequest request, PAGInterstitialAdLoadCallback callback) {
        load(unitId, new PAGInterstitialAd(unitId), callback);
    }

    public void setAdInteractionCallback(PAGInterstitialAdInteractionCallback callback) {
        setCallback(callback);
    }
}
