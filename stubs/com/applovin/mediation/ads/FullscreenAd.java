// Stand-in for what AppLovin MAX's interstitial and rewarded ads share (outside code: ad SDK): a
// load answers on the main looper (failed for units in adsim.AdSimulation's load-fail list); a shown
// ad is displayed and paid at once (clicked too, for units in the click list), hidden after the
// display time, or fails for units in the show-fail list. It pays the listed revenue, else its floor.
package com.applovin.mediation.ads;

import adsim.AdSimulation;
import android.app.Activity;
import android.util.Log;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import java.util.HashMap;
import java.util.Map;

abstract class FullscreenAd {
    /** The extra parameter that carries the floor, as a CPM. */
    static final String FLOOR = "jC7Fp";
    final String adUnitId;
    final Map<String, String> extras = new HashMap<>();
    MaxAdListener listener;
    MaxAdRevenueListener revenueListener;
    private MaxAd loaded;
    private boolean destroyed;

    FullscreenAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) { this.listener = listener; }
    public void setRevenueListener(MaxAdRevenueListener listener) { this.revenueListener = listener; }
    public void setExtraParameter(String key, String value) { extras.put(key, value); }
    public String getAdUnitId() { return adUnitId; }
    public boolean isReady() { return loaded != null; }

    public void loadAd() {
        AdSimulation.post(() -> {
            if (destroyed || listener == null) return;
            if (AdSimulation.loadFails(adUnitId)) {
                listener.onAdLoadFailed(adUnitId, new MaxError(MaxError.NO_FILL, "No fill"));
            } else {
                loaded = new MaxAd(adUnitId, MaxAd.revenue(adUnitId, extras.get(FLOOR)), null);
                listener.onAdLoaded(loaded);
            }
        });
    }

    public void showAd(Activity activity) { showAd(null, activity); }

    public void showAd(String placement, Activity activity) {
        MaxAd ad = loaded;
        if (ad == null || destroyed) {
            Log.w("AppLovinSdk", "showAd: no ad ready for " + adUnitId);
            return;
        }
        loaded = null;
        ad.setPlacement(placement);
        MaxAdListener shownTo = listener;
        MaxAdRevenueListener paidTo = revenueListener;
        AdSimulation.post(() -> {
            if (AdSimulation.showFails(adUnitId)) {
                shownTo.onAdDisplayFailed(ad, new MaxError(MaxError.DISPLAY_FAILED, "Ad display failed"));
                return;
            }
            shownTo.onAdDisplayed(ad);
            if (paidTo != null) paidTo.onAdRevenuePaid(ad);
            if (AdSimulation.clicks(adUnitId)) shownTo.onAdClicked(ad);
            AdSimulation.postDelayed(() -> {
                beforeHidden(ad);
                shownTo.onAdHidden(ad);
            }, AdSimulation.displayMillis());
        });
    }

    /** What happens while the ad is displayed, just before it is hidden. */
    void beforeHidden(MaxAd ad) {
    }

    public void destroy() {
        destroyed = true;
        loaded = null;
    }
}
