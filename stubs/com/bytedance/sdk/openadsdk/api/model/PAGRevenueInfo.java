// Stand-in for the Pangle SDK's revenue of a loaded ad (outside code: ad SDK): the winning ecpm.
package com.bytedance.sdk.openadsdk.api.model;

public class PAGRevenueInfo {
    private final PAGAdEcpmInfo winEcpm;

    public PAGRevenueInfo(PAGAdEcpmInfo winEcpm) {
        this.winEcpm = winEcpm;
    }

    public PAGAdEcpmInfo getWinEcpm() {
        return winEcpm;
    }
}
