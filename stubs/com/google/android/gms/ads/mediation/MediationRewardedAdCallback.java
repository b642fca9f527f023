// Stand-in for the Google Mobile Ads mediation rewarded callback (outside code: ad SDK).
package com.google.android.gms.ads.mediation;

public interface MediationRewardedAdCallback {
    void reportAdImpression();
}
