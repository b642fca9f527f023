// Stand-in for what LevelPlay's interstitial and rewarded ads share (outside code: ad SDK): a load
// answers on the main looper (failed for units in adsim.AdSimulation's load-fail list); a shown ad
// is displayed, its impression reported to ironSource (clicked then, for units in the click list),
// and closed after the display time, or its display fails for units in the show-fail list.
package com.unity3d.mediation;

import adsim.AdSimulation;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;

public abstract class FullscreenAd {
    private final String adUnitId;
    private LevelPlayAdInfo loaded;

    protected FullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() { return adUnitId; }

    public boolean isAdReady() { return loaded != null; }

    public void loadAd() {
        AdSimulation.post(() -> {
            if (AdSimulation.loadFails(adUnitId)) {
                onLoadFailed(new LevelPlayAdError(adUnitId, LevelPlayAdError.NO_FILL, "No fill"));
            } else {
                loaded = LevelPlayAdInfo.loaded(adUnitId);
                onLoaded(loaded);
            }
        });
    }

    protected void show(String placement) {
        LevelPlayAdInfo ad = loaded;
        loaded = null;
        AdSimulation.post(() -> {
            if (ad == null || AdSimulation.showFails(adUnitId)) {
                LevelPlayAdInfo info = ad != null ? ad.at(placement) : LevelPlayAdInfo.loaded(adUnitId);
                onDisplayFailed(new LevelPlayAdError(adUnitId, LevelPlayAdError.SHOW_FAILED,
                        ad == null ? "No ads to show" : "Ad display failed"), info);
                return;
            }
            LevelPlayAdInfo shown = ad.at(placement);
            onDisplayed(shown);
            IronSource.reportImpression(new ImpressionData(shown));
            if (AdSimulation.clicks(adUnitId)) onClicked(shown);
            AdSimulation.postDelayed(() -> onClosed(shown), AdSimulation.displayMillis());
        });
    }

    protected abstract void onLoaded(LevelPlayAdInfo info);

    protected abstract void onLoadFailed(LevelPlayAdError error);

    protected abstract void onDisplayed(LevelPlayAdInfo info);

    protected abstract void onDisplayFailed(LevelPlayAdError error, LevelPlayAdInfo info);

    protected abstract void onClicked(LevelPlayAdInfo info);

    /** Closed after the display time; a rewarded ad grants its reward first. */
    protected abstract void onClosed(LevelPlayAdInfo info);
}
