// Stand-in for LevelPlay's ad info (outside code: ad SDK): made from the request, with its ad unit,
// the placement it is shown at and the stand-in's network name; no floor is asked of LevelPlay
// here, so it pays what adsim.revenue lists for the unit, else nothing.
package com.unity3d.mediation;

import adsim.AdSimulation;

public final class LevelPlayAdInfo {
    public static final String NETWORK_NAME = "LevelPlay stand-in";
    private static int auctions;
    private final String adUnitId;
    private final String auctionId;
    private final String placementName;

    private LevelPlayAdInfo(String adUnitId, String auctionId, String placementName) {
        this.adUnitId = adUnitId;
        this.auctionId = auctionId;
        this.placementName = placementName;
    }

    /** The ad that a load of this unit got. */
    public static synchronized LevelPlayAdInfo loaded(String adUnitId) {
        return new LevelPlayAdInfo(adUnitId, adUnitId + "-" + (++auctions), null);
    }

    /** The same ad, shown at a placement. */
    public LevelPlayAdInfo at(String placement) {
        return new LevelPlayAdInfo(adUnitId, auctionId, placement);
    }

    public String getAdUnitId() { return adUnitId; }
    public String getAuctionId() { return auctionId; }
    public String getCreativeId() { return "creative-" + adUnitId; }
    public String getAdNetwork() { return NETWORK_NAME; }
    public String getPlacementName() { return placementName; }
    public double getRevenue() {
        String listed = AdSimulation.revenue(adUnitId);
        return listed == null ? 0.0 : Double.parseDouble(listed);
    }
    public String getSegmentName() { return null; }
}
