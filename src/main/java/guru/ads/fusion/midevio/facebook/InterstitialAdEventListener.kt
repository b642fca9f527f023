/*
 * Forwards SDK events for one interstitial ad to its owner and ignores them once that ad is no
 * longer the owner's current ad. Errors and dismissal also destroy the owner's state, which ends
 * the ad's life cycle.
 */
package guru.ads.fusion.midevio.facebook

import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAd
import com.facebook.ads.InterstitialAdListener
import guru.ads.fusion.engine.AdPlatform
import app.ads.model.LoadFailedInfo

internal class InterstitialAdEventListener(
    private val owner: FacebookInterstitialAd,
    private val ad: InterstitialAd,
) : InterstitialAdListener {

    override fun onAdClicked(ad: Ad) {
        if (!FacebookInterstitialAd.isCurrentAd(owner, this.ad)) return
        owner.notifyAdClicked(FacebookInterstitialAd.buildResult(owner, this.ad))
    }

    override fun onAdLoaded(ad: Ad) {
        if (!FacebookInterstitialAd.isCurrentAd(owner, this.ad)) return
        owner.notifyAdLoaded(FacebookInterstitialAd.buildResult(owner, this.ad))
    }

    override fun onError(ad: Ad?, adError: AdError) {
        if (!FacebookInterstitialAd.isCurrentAd(owner, this.ad)) return
        owner.notifyLoadFailed(
            LoadFailedInfo(
                engineId = owner.engineId,
                adPlatform = AdPlatform.Facebook,
                adType = owner.adType,
                adUnitId = owner.placementId,
                error = FacebookError(adError),
            ),
        )
        // Destroying after a failed load clears state, so a later show returns false until the
        // next load.
        owner.destroy()
    }

    override fun onInterstitialDismissed(ad: Ad) {
        if (!FacebookInterstitialAd.isCurrentAd(owner, this.ad)) return
        owner.notifyAdHidden(FacebookInterstitialAd.buildResult(owner, this.ad))
        // State is cleared after hiding, so the interstitial must be loaded again before another
        // show.
        owner.destroy()
    }

    override fun onInterstitialDisplayed(ad: Ad) {
        if (!FacebookInterstitialAd.isCurrentAd(owner, this.ad)) return
        owner.notifyAdDisplayed(FacebookInterstitialAd.buildResult(owner, this.ad))
    }

    override fun onLoggingImpression(ad: Ad) {
        // Not guarded by isCurrentAd and uses the SDK-supplied ad, so revenue is reported even
        // after state was cleared.
        owner.notifyAdRevenuePaid(FacebookInterstitialAd.buildResult(owner, ad))
    }
}
