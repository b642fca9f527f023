// Stand-in for the Pangle SDK's full-screen ad (outside code: ad SDK): made from its load request
// (its unit, the stand-in's network name, the revenue that adsim.revenue lists for the unit, else
// none as the request sets no floor); a load answers on the main looper (failed for units in
// adsim.AdSimulation's load-fail list); a shown ad is displayed and paid at once (clicked then, for
// units in the click list), hidden after the display time, or fails for units in the show-fail list
// or when shown twice.
package com.bytedance.sdk.openadsdk.api;

import adsim.AdSimulation;
import android.app.Activity;
import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;
import com.bytedance.sdk.openadsdk.api.model.PAGRevenueInfo;

public abstract class PangleAd {
    private final String unitId;
    private final PAGRevenueInfo revenueInfo;
    private PAGAdInteractionCallback callback;
    private boolean shown;

    protected PangleAd(String unitId) {
        this.unitId = unitId;
        String listed = AdSimulation.revenue(unitId);
        this.revenueInfo = new PAGRevenueInfo(new PAGAdEcpmInfo("Pangle stand-in", unitId, listed != null ? listed : "0"));
    }

    protected String getUnitId() {
        return unitId;
    }

    public PAGRevenueInfo getPagRevenueInfo() {
        return revenueInfo;
    }

    protected void setCallback(PAGAdInteractionCallback callback) {
        this.callback = callback;
    }

    /** Shown once: displayed and paid, then hidden after the display time. */
    public void show(Activity activity) {
        AdSimulation.post(() -> {
            PAGAdInteractionCallback shownTo = callback;
            if (shownTo == null) return;
            if (shown || activity == null || AdSimulation.showFails(unitId)) {
                shownTo.onAdShowFailed(new PAGErrorModel(10002, "ad can't be shown: " + unitId));
                return;
            }
            shown = true;
            shownTo.onAdShowed();
            shownTo.onAdReturnRevenue(revenueInfo.getWinEcpm());
            if (AdSimulation.clicks(unitId)) shownTo.onAdClicked();
            AdSimulation.postDelayed(() -> {
                PAGAdInteractionCallback hiddenTo = callback;
                if (hiddenTo == null) return;
                beforeDismiss(hiddenTo);
                hiddenTo.onAdDismissed();
            }, AdSimulation.displayMillis());
        });
    }

    /** What the ad does at its end, before it is dismissed. */
    protected void beforeDismiss(PAGAdInteractionCallback callback) {
    }

    protected static void load(String unitId, PangleAd ad, PAGLoadCallback callback) {
        AdSimulation.post(() -> {
            if (AdSimulation.loadFails(unitId)) {
                callback.onError(new PAGErrorModel(20001, "no ad to fill: " + unitId));
            } else {
                callback.onAdLoaded(ad);
            }
        });
    }
}
