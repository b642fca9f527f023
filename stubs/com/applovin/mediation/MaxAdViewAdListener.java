// Stand-in for AppLovin MAX's banner/MRec view listener (outside code: ad SDK).
package com.applovin.mediation;

public interface MaxAdViewAdListener extends MaxAdListener {
    void onAdExpanded(MaxAd ad);
    void onAdCollapsed(MaxAd ad);
}
