// Stand-in for AppLovin MAX's banner/MRec view (outside code: ad SDK): a load answers on the main
// looper (failed for units in adsim.AdSimulation's load-fail list); a loaded ad reports displayed
// and paid (and clicked, for units in the click list) once the view is attached to a window.
package com.applovin.mediation.ads;

import adsim.AdSimulation;
import android.content.Context;
import android.widget.FrameLayout;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import java.util.HashMap;
import java.util.Map;

public class MaxAdView extends FrameLayout {
    private final String adUnitId;
    private final Map<String, Object> extras = new HashMap<>();
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd loaded;
    private boolean displayed;
    private boolean destroyed;
    private boolean autoRefresh = true;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() { return adUnitId; }
    public void setListener(MaxAdViewAdListener listener) { this.listener = listener; }
    public void setRevenueListener(MaxAdRevenueListener listener) { this.revenueListener = listener; }
    public void setExtraParameter(String key, String value) { extras.put(key, value); }
    public void setLocalExtraParameter(String key, Object value) { extras.put(key, value); }
    public Object getExtraParameter(String key) { return extras.get(key); }
    /**
     * Only flips a flag; this stub never reloads, unlike MAX banners, which refresh on their own
     * by default.
     */
    public void startAutoRefresh() { autoRefresh = true; }
    public void stopAutoRefresh() { autoRefresh = false; }
    public boolean isAutoRefreshing() { return autoRefresh; }

    public void loadAd() {
        AdSimulation.post(() -> {
            if (destroyed || listener == null) return;
            if (AdSimulation.loadFails(adUnitId)) {
                listener.onAdLoadFailed(adUnitId, new MaxError(MaxError.NO_FILL, "No fill"));
                return;
            }
            loaded = new MaxAd(adUnitId, MaxAd.revenue(adUnitId, (String) extras.get(FullscreenAd.FLOOR)), null);
            displayed = false;
            listener.onAdLoaded(loaded);
            reportDisplayed();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportDisplayed();
    }

    private void reportDisplayed() {
        if (loaded == null || displayed || destroyed || !isAttachedToWindow()) return;
        displayed = true;
        MaxAd ad = loaded;
        AdSimulation.post(() -> {
            if (destroyed || listener == null) return;
            // MAX reserves onAdDisplayed for fullscreen ads and does not call it for banners, but
            // this stub does.
            listener.onAdDisplayed(ad);
            if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
            if (AdSimulation.clicks(adUnitId)) listener.onAdClicked(ad);
        });
    }

    public void destroy() {
        destroyed = true;
        loaded = null;
    }
}
