// Stand-in helper of the Google Mobile Ads SDK stand-ins (outside code: ad SDK): what every ad of this
// network does alike. Loads and shows answer on the main looper; adsim.AdSimulation (the properties
// that all ad stand-ins read) decides which units fail to load or to show, what they reward and pay,
// which are clicked and how long a full-screen ad stays.
package com.google.android.gms.ads;

import android.app.Activity;
import adsim.AdSimulation;
import android.util.Log;
import java.util.UUID;

public final class StandInAds {
    public static final String DOMAIN = "com.google.android.gms.ads";
    /** The network's name, as a response reports its adapter. */
    public static final String ADAPTER = "com.google.ads.mediation.admob.AdMobAdapter";
    /** What one impression of this network pays, in micros of USD, unless adsim.revenue lists the unit. */
    public static final long IMPRESSION_MICROS = 1500;

    private StandInAds() {
    }

    public static boolean loadFails(String adUnitId) {
        return AdSimulation.loadFails(adUnitId);
    }

    public static boolean showFails(String adUnitId) {
        return AdSimulation.showFails(adUnitId);
    }

    public static void post(Runnable task) {
        AdSimulation.post(task);
    }

    /** The answer to a load of this unit: null for an ad, else the SDK's no-fill error. */
    public static LoadAdError loadError(String adUnitId) {
        return loadFails(adUnitId) ? new LoadAdError(3, "No fill.", DOMAIN) : null;
    }

    public static ResponseInfo response(String adUnitId) {
        return new ResponseInfo(adUnitId + "#" + UUID.randomUUID(), ADAPTER);
    }

    public static AdValue impressionValue(String adUnitId) {
        String listed = AdSimulation.revenue(adUnitId);
        return new AdValue(AdValue.PrecisionType.PRECISE, "USD", listed == null ? IMPRESSION_MICROS : Long.parseLong(listed));
    }

    /** A full-screen ad of this network, shown once. */
    public abstract static class FullScreenAd {
        private final String adUnitId;
        private final ResponseInfo responseInfo;
        private FullScreenContentCallback fullScreenContentCallback;
        private OnPaidEventListener onPaidEventListener;
        private boolean shown;

        protected FullScreenAd(String adUnitId) {
            this.adUnitId = adUnitId;
            this.responseInfo = response(adUnitId);
        }

        public String getAdUnitId() {
            return adUnitId;
        }

        public ResponseInfo getResponseInfo() {
            return responseInfo;
        }

        public FullScreenContentCallback getFullScreenContentCallback() {
            return fullScreenContentCallback;
        }

        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            fullScreenContentCallback = callback;
        }

        public OnPaidEventListener getOnPaidEventListener() {
            return onPaidEventListener;
        }

        public void setOnPaidEventListener(OnPaidEventListener listener) {
            onPaidEventListener = listener;
        }

        /**
         * Displayed (impression and paid event, then a click for units in adsim.click) at once,
         * hidden after the display time; the reward, when there is one, is granted just before
         * hidden. A unit listed to fail, or an ad shown before, reports a failed show.
         */
        protected void present(Activity activity, Runnable reward) {
            Log.i("GoogleMobileAds", "show " + getClass().getSimpleName() + " " + adUnitId + " over " + activity);
            post(() -> {
                FullScreenContentCallback callback = fullScreenContentCallback;
                if (shown || showFails(adUnitId)) {
                    if (callback != null) {
                        callback.onAdFailedToShowFullScreenContent(new AdError(shown ? 1 : 0,
                                shown ? "The ad has already been shown." : "Ad failed to show.", DOMAIN));
                    }
                    return;
                }
                shown = true;
                if (callback != null) {
                    callback.onAdShowedFullScreenContent();
                    callback.onAdImpression();
                }
                if (onPaidEventListener != null) {
                    onPaidEventListener.onPaidEvent(impressionValue(adUnitId));
                }
                if (callback != null && AdSimulation.clicks(adUnitId)) {
                    callback.onAdClicked();
                }
                AdSimulation.postDelayed(() -> {
                    if (reward != null) {
                        reward.run();
                    }
                    if (fullScreenContentCallback != null) {
                        fullScreenContentCallback.onAdDismissedFullScreenContent();
                    }
                }, AdSimulation.displayMillis());
            });
        }
    }
}
