// Stand-in for the Google Mobile Ads Facebook adapter's native ad (outside code: ad SDK, obfuscated members), used only by a dead case of app.bridge3.DelegatingAdapter: its mediation callback.
package com.google.ads.mediation.facebook.rtb

import com.google.android.gms.ads.mediation.MediationRewardedAdCallback

class FacebookRtbNativeAd {
    var c: VideoCallback? = null

    interface VideoCallback {
        fun onVideoComplete()
    }
}
