// Stand-in for ironSource's impression data listener (outside code: ad SDK).
package com.ironsource.mediationsdk.impressionData;

public interface ImpressionDataListener {
    void onImpressionSuccess(ImpressionData impressionData);
}
