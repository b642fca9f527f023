// Stand-in for the Google Mobile Ads SDK's RewardItem (outside code: ad SDK): the reward's amount and type.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    int getAmount();

    String getType();
}
