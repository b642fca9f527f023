// Stand-in for LevelPlay's rewarded ad (outside code: ad SDK): it grants its reward (the amount
// listed in adsim.reward, else 1 coin) just before it is closed; see FullscreenAd.
package com.unity3d.mediation.rewarded;

import adsim.AdSimulation;
import android.app.Activity;
import com.unity3d.mediation.FullscreenAd;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

public final class LevelPlayRewardedAd extends FullscreenAd {
    private LevelPlayRewardedAdListener listener;

    public LevelPlayRewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public void setListener(LevelPlayRewardedAdListener listener) { this.listener = listener; }

    /**
     * The activity is ignored in this stub, which puts nothing on screen and only runs the
     * callbacks, unlike LevelPlay, which shows the ad over that activity.
     */
    public void showAd(Activity activity) { show(null); }


    @Override protected void onLoaded(LevelPlayAdInfo info) { if (listener != null) listener.onAdLoaded(info); }
    @Override protected void onLoadFailed(LevelPlayAdError error) { if (listener != null) listener.onAdLoadFailed(error); }
    @Override protected void onDisplayed(LevelPlayAdInfo info) { if (listener != null) listener.onAdDisplayed(info); }
    @Override protected void onDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo info) { if (listener != null) listener.onAdDisplayFailed(error, info); }
    @Override protected void onClicked(LevelPlayAdInfo info) { if (listener != null) listener.onAdClicked(info); }

    @Override
    protected void onClosed(LevelPlayAdInfo info) {
        if (listener == null) return;
        // The reward name is fixed here, unlike LevelPlay, which takes the reward's name and
        // amount from the settings of the ad unit or placement.
        listener.onAdRewarded(new LevelPlayReward("coin", AdSimulation.reward(getAdUnitId(), 1)), info);
        listener.onAdClosed(info);
    }
}
