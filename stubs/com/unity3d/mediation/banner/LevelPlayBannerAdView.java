// Stand-in for LevelPlay's banner view (outside code: ad SDK): loadAd answers on the main looper
// (failed for units in adsim.AdSimulation's load-fail list); each time a loaded view is attached to
// a window it reports, on the main looper, displayed and its impression to ironSource, then a click
// for units in the click list (display failed for units in the show-fail list).
package com.unity3d.mediation.banner;

import adsim.AdSimulation;
import android.content.Context;
import android.widget.FrameLayout;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.unity3d.mediation.LevelPlayAdError;
import com.unity3d.mediation.LevelPlayAdInfo;
import com.unity3d.mediation.LevelPlayAdSize;

public class LevelPlayBannerAdView extends FrameLayout {
    private final String adUnitId;
    private LevelPlayAdSize adSize;
    private LevelPlayBannerAdViewListener listener;
    private LevelPlayAdInfo loaded;
    private boolean autoRefresh = true;
    private boolean destroyed;

    public LevelPlayBannerAdView(Context context, String adUnitId) {
        this(context, adUnitId, new Config.Builder().build());
    }

    public LevelPlayBannerAdView(Context context, String adUnitId, Config config) {
        super(context);
        this.adUnitId = adUnitId;
        this.adSize = config.adSize;
    }

    public void setAdSize(LevelPlayAdSize adSize) { this.adSize = adSize; }
    public void setBannerListener(LevelPlayBannerAdViewListener listener) { this.listener = listener; }
    /**
     * The flag is never read here, so this stub loads one ad per loadAd and never refreshes it,
     * unlike LevelPlay, which reloads a banner on its refresh interval until paused.
     */
    public void pauseAutoRefresh() { autoRefresh = false; }
    public void resumeAutoRefresh() { autoRefresh = true; }

    public void loadAd() {
        AdSimulation.post(() -> {
            if (destroyed || listener == null) return;
            if (AdSimulation.loadFails(adUnitId)) {
                listener.onAdLoadFailed(new LevelPlayAdError(adUnitId, LevelPlayAdError.NO_FILL, "No fill"));
                return;
            }
            loaded = LevelPlayAdInfo.loaded(adUnitId);
            listener.onAdLoaded(loaded);
            if (isAttachedToWindow()) displayed();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (loaded != null && !destroyed) AdSimulation.post(this::displayed);
    }

    private void displayed() {
        if (listener == null || loaded == null) return;
        if (AdSimulation.showFails(adUnitId)) {
            listener.onAdDisplayFailed(loaded, new LevelPlayAdError(adUnitId, LevelPlayAdError.SHOW_FAILED, "Ad display failed"));
            return;
        }
        listener.onAdDisplayed(loaded);
        IronSource.reportImpression(new ImpressionData(loaded));
        if (AdSimulation.clicks(adUnitId)) listener.onAdClicked(loaded);
    }

    public void destroy() {
        destroyed = true;
        loaded = null;
        listener = null;
    }

    public static final class Config {
        private final LevelPlayAdSize adSize;

        private Config(LevelPlayAdSize adSize) {
            this.adSize = adSize;
        }

        public static final class Builder {
            private LevelPlayAdSize adSize = LevelPlayAdSize.BANNER;

            public Builder setAdSize(LevelPlayAdSize adSize) {
                this.adSize = adSize;
                return this;
            }

            public Config build() {
                return new Config(adSize);
            }
        }
    }
}
