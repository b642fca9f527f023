// Stand-in for LevelPlay's interstitial ad (outside code: ad SDK); see FullscreenAd.
package com.unity3d.mediation.interstitial;

import android.app.Activity;
import com.unity3d.mediation.FullscreenAd;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;

public final class LevelPlayInterstitialAd extends FullscreenAd {
    private LevelPlayInterstitialAdListener listener;

    public LevelPlayInterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public void setListener(LevelPlayInterstitialAdListener listener) { this.listener = listener; }


    /**
     * The activity is ignored in this stub, which puts nothing on screen and only runs the
     * callbacks, unlike LevelPlay, which shows the ad over that activity.
     */
    public void showAd(Activity activity, String placementName) { show(placementName); }

    @Override protected void onLoaded(LevelPlayAdInfo info) { if (listener != null) listener.onAdLoaded(info); }
    @Override protected void onLoadFailed(LevelPlayAdError error) { if (listener != null) listener.onAdLoadFailed(error); }
    @Override protected void onDisplayed(LevelPlayAdInfo info) { if (listener != null) listener.onAdDisplayed(info); }
    @Override protected void onDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo info) { if (listener != null) listener.onAdDisplayFailed(error, info); }
    @Override protected void onClicked(LevelPlayAdInfo info) { if (listener != null) listener.onAdClicked(info); }
    @Override protected void onClosed(LevelPlayAdInfo info) { if (listener != null) listener.onAdClosed(info); }
}
