/*
 * Passes loader events back to the MaxNativeAd2 owner. A successful load records the ad and
 * notifies, and a failure goes to the owner's originAd as LoadFailedInfo. Both clear the loading
 * flag.
 */
package ads.adapter

import app.ads.model.AdListener
import app.ads.model.LoadFailedInfo
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdView

class MaxNativeAdListener2(private val owner: MaxNativeAd2) : MaxNativeAdListener() {

    override fun onNativeAdClicked(ad: MaxAd) {
        owner.notifyAdClicked(owner.wrapAd(ad))
    }

    override fun onNativeAdLoaded(adView: MaxNativeAdView?, ad: MaxAd) {
        owner.loading = false
        owner.loadedAd = ad
        owner.notifyAdLoaded(owner.wrapAd(ad))
    }

    override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
        owner.loading = false
        // Unlike a successful load, a failure goes unreported when originAd is null.
        owner.originAd?.let {
            (it as AdListener).onAdLoadFailed(
                LoadFailedInfo(
                    owner.engineId,
                    owner.platform,
                    owner.adType,
                    adUnitId,
                    MaxAdError(error)
                )
            )
        }
    }

    /**
     * Expiry is ignored, so loadedAd keeps holding the expired ad.
     */
    override fun onNativeAdExpired(ad: MaxAd) {
    }
}
