// Stand-in for AppLovin MAX's loaded ad (outside code: ad SDK): made from the request, with its ad
// unit, the stand-in's network name and the revenue that adsim.revenue lists for the unit, else that
// of the request's floor.
package com.applovin.mediation;

import adsim.AdSimulation;
import com.applovin.mediation.nativeAds.MaxNativeAd;

public final class MaxAd {
    public static final String NETWORK_NAME = "AppLovin stand-in";
    private final String adUnitId;
    private final double revenue;
    private final MaxNativeAd nativeAd;
    private String placement;

    public MaxAd(String adUnitId, double revenue, MaxNativeAd nativeAd) {
        this.adUnitId = adUnitId;
        this.revenue = revenue;
        this.nativeAd = nativeAd;
    }

    /** The revenue of one impression: as listed for the unit, else at its CPM floor; none without a floor. */
    public static double revenue(String adUnitId, String floorCpm) {
        String listed = AdSimulation.revenue(adUnitId);
        if (listed != null) return Double.parseDouble(listed);
        return floorCpm == null ? 0.0 : Double.parseDouble(floorCpm) / 1000.0;
    }

    public String getAdUnitId() { return adUnitId; }
    public String getNetworkName() { return NETWORK_NAME; }
    public String getNetworkPlacement() { return adUnitId; }
    public String getCreativeId() { return "creative-" + adUnitId; }
    public String getAdReviewCreativeId() { return null; }
    public String getPlacement() { return placement; }
    public void setPlacement(String placement) { this.placement = placement; }
    public double getRevenue() { return revenue; }
    public MaxAdWaterfallInfo getWaterfall() { return new MaxAdWaterfallInfo(NETWORK_NAME); }
    public MaxNativeAd getNativeAd() { return nativeAd; }
}
