// Stand-in for AppLovin MAX's impression-level revenue listener (outside code: ad SDK).
package com.applovin.mediation;

public interface MaxAdRevenueListener {
    void onAdRevenuePaid(MaxAd ad);
}
