// Stand-in for the Pangle SDK's rewarded ad (outside code: ad SDK): as the interstitial (see
// PangleAd), granting its reward (the amount listed in adsim.reward, else 1 coin) before it is
// dismissed.
package com.bytedance.sdk.openadsdk.api.reward;

import adsim.AdSimulation;
import com.bytedance.sdk.openadsdk.api.PAGAdInteractionCallback;
import com.bytedance.sdk.openadsdk.api.PangleAd;

public class PAGRewardedAd extends PangleAd {
    private PAGRewardedAd(String unitId) {
        super(unitId);
    }

    public static void loadAd(String unitId, PAGRewardedRequest request, PAGRewardedAdLoadCallback callback) {
        load(unitId, new PAGRewardedAd(unitId), callback);
    }

    public void setAdInteractionCallback(PAGRewardedAdInteractionCallback callback) {
        setCallback(callback);
    }

    @Override
    protected void beforeDismiss(PAGAdInteractionCallback callback) {
        ((PAGRewardedAdInteractionCallback) callback).onUserEarnedReward(new PAGRewardItem(AdSimulation.reward(getUnitId(), 1), "coin"));
    }
}
