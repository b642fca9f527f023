// Stand-in for ironSource's impression-level revenue data (outside code: ad SDK): made from the ad
// that was displayed.
package com.ironsource.mediationsdk.impressionData;

import com.unity3d.mediation.LevelPlayAdInfo;

/**
 * Carries only six of the SDK's impression fields, filled from the displayed ad's info; getters
 * such as the auction id or country are absent.
 */
public final class ImpressionData {
    private final String mediationAdUnitId;
    private final String creativeId;
    private final String adNetwork;
    private final String placement;
    private final Double revenue;
    private final String segmentName;

    public ImpressionData(String mediationAdUnitId, String creativeId, String adNetwork, String placement,
                          Double revenue, String segmentName) {
        this.mediationAdUnitId = mediationAdUnitId;
        this.creativeId = creativeId;
        this.adNetwork = adNetwork;
        this.placement = placement;
        this.revenue = revenue;
        this.segmentName = segmentName;
    }

    public ImpressionData(LevelPlayAdInfo info) {
        this(info.getAdUnitId(), info.getCreativeId(), info.getAdNetwork(), info.getPlacementName(),
                info.getRevenue(), info.getSegmentName());
    }

    public String getMediationAdUnitId() { return mediationAdUnitId; }
    public String getCreativeId() { return creativeId; }
    public String getAdNetwork() { return adNetwork; }
    public String getPlacement() { return placement; }
    public Double getRevenue() { return revenue; }
    public String getSegmentName() { return segmentName; }
}
