// Stand-in for AppLovin MAX's native ad loader (outside code: ad SDK): a load answers on the main
// looper (failed for units in adsim.AdSimulation's load-fail list); rendering an ad into a view
// displays it, which reports its revenue (as listed, else its floor) and, for units in the click
// list, a click.
package com.applovin.mediation.nativeAds;

import adsim.AdSimulation;
import android.content.Context;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import java.util.HashMap;
import java.util.Map;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Map<String, String> extras = new HashMap<>();
    private MaxNativeAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private boolean destroyed;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) { this.listener = listener; }
    public void setRevenueListener(MaxAdRevenueListener listener) { this.revenueListener = listener; }
    public void setExtraParameter(String key, String value) { extras.put(key, value); }

    public void loadAd() {
        AdSimulation.post(() -> {
            if (destroyed || listener == null) return;
            if (AdSimulation.loadFails(adUnitId)) {
                listener.onNativeAdLoadFailed(adUnitId, new MaxError(MaxError.NO_FILL, "No fill"));
                return;
            }
            listener.onNativeAdLoaded(null, new MaxAd(adUnitId, MaxAd.revenue(adUnitId, extras.get("jC7Fp")), new MaxNativeAd()));
        });
    }

    /** Shows the ad's content in the view; the ad counts as displayed. */
    public boolean render(MaxNativeAdView view, MaxAd ad) {
        if (destroyed || ad == null) return false;
        if (revenueListener != null) revenueListener.onAdRevenuePaid(ad);
        if (listener != null && AdSimulation.clicks(adUnitId)) listener.onNativeAdClicked(ad);
        return true;
    }

    public void destroy(MaxAd ad) {
    }

    public void destroy() {
        destroyed = true;
    }
}
