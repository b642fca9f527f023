// Stand-in for the Google Mobile Ads SDK's RewardedAd (outside code: ad SDK): loaded on the main looper
// for its unit, shown once; it grants its reward (the amount listed in adsim.reward, else one
// "reward") before it is hidden.
package com.google.android.gms.ads.rewarded;

import adsim.AdSimulation;
import android.app.Activity;
import android.content.Context;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.StandInAds;

public class RewardedAd extends StandInAds.FullScreenAd {
    private ServerSideVerificationOptions serverSideVerificationOptions;

    private RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        StandInAds.post(() -> {
            LoadAdError error = StandInAds.loadError(adUnitId);
            if (error != null) {
                callback.onAdFailedToLoad(error);
            } else {
                callback.onAdLoaded(new RewardedAd(adUnitId));
            }
        });
    }

    public RewardItem getRewardItem() {
        int amount = AdSimulation.reward(getAdUnitId(), 1);
        return new RewardItem() {
            @Override
            public int getAmount() {
                return amount;
            }

            @Override
            public String getType() {
                return "reward";
            }

            @Override
            public String toString() {
                return "RewardItem(" + amount + " reward)";
            }
        };
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        serverSideVerificationOptions = options;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        present(activity, () -> listener.onUserEarnedReward(getRewardItem()));
    }
}
