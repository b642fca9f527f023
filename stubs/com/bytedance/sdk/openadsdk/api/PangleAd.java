// Stand-in for the Pangle SDK's full-screen ad (outside code: ad SDK): an ad made from its load
// request that loads, shows, pays and hides on the main looper, failing for the units that the ad
// stand-ins' system properties list.
package com.bytedance.sdk.openadsdk.api;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.api.model.PAGRevenueInfo;

public abstract class PangleAd {
    /** What the stand-in's ads earn: the request sets no price or floor. */
    static final String REVENUE = "0.02";

    private final String unitId;
    private final PAGRevenueInfo revenueInfo;
    private PAGAdInteractionCallback callback;
    private boolean shown;

    protected PangleAd(String unitId) {
        this.unitId = unitId;
        this.revenueInfo = new PAGRevenueInfo(new PAGAdEcpmInfo("pangle", unitId, REVENUE));
    }

    public PAGRevenueInfo getPagRevenueInfo() {
        return revenueInfo;
    }

    protected void setCallback(PAGAdInteractionCallback callback) {
        this.callback = callback;
    }

    /** Shown once: displayed and paid, then hidden after the display time. */
    public void show(Activity activity) {
        post(() -> {
            PAGAdInteractionCallback shownTo = callback;
            if (shownTo == null) return;
            if (shown || activity == null || AdStandIn.showFails(unitId)) {
                shownTo.onAdShowFailed(new PAGErrorModel(10002, "ad can't be shown: " + unitId));
                return;
            }
            shown = true;
            shownTo.onAdShowed();
            shownTo.onAdReturnRevenue(revenueInfo.getWinEcpm());
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                PAGAdInteractionCallback hiddenTo = callback;
                if (hiddenTo == null) return;
                beforeDismiss(hiddenTo);
                hiddenTo.onAdDismissed();
            }, AdStandIn.displayMillis());
        });
    }

    /** What the ad does at its end, before it is dismissed. */
    protected void beforeDismiss(PAGAdInteractionCallback callback) {
    }

    protected static void load(String unitId, PangleAd ad, PAGLoadCallback callback) {
        post(() -> {
            if (AdStandIn.loadFails(unitId)) {
                callback.onError(new PAGErrorModel(20001, "no ad to fill: " + unitId));
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
