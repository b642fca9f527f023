// Stand-ins for Facebook Audience Network's full-screen ads (outside code: ad SDK): an interstitial
// and a rewarded video that load a bid's payload on the main looper (failed for placements in
// adsim.AdSimulation's load-fail list or without a bid); shown, they log an impression at once (and a
// click, for placements in the click list) and are dismissed after the display time (a rewarded
// video completes first), or show nothing for placements in the show-fail list.
package com.facebook.ads

import adsim.AdSimulation
import android.content.Context

interface AdListener {
    fun onError(ad: Ad?, adError: AdError)
    fun onAdLoaded(ad: Ad)
    fun onAdClicked(ad: Ad)
    fun onLoggingImpression(ad: Ad)
}

interface InterstitialAdListener : AdListener {
    fun onInterstitialDisplayed(ad: Ad)
    fun onInterstitialDismissed(ad: Ad)
}

interface RewardedVideoAdListener : AdListener {
    fun onRewardedVideoCompleted()
    fun onRewardedVideoClosed()
}

/** The bidder token that a bid request carries. */
object BidderTokenProvider {
    @JvmStatic
    fun getBidderToken(context: Context): String = "bidder-token:${context.packageName}"
}

class LoadAdConfig(val bid: String?, val listener: AdListener?)

class LoadConfigBuilder {
    private var bid: String? = null
    private var listener: AdListener? = null

    fun withBid(bid: String): LoadConfigBuilder = apply { this.bid = bid }
    fun withAdListener(listener: AdListener): LoadConfigBuilder = apply { this.listener = listener }
    fun build(): LoadAdConfig = LoadAdConfig(bid, listener)
}

abstract class FullscreenAd(context: Context, private val placement: String) : Ad {
    protected var listener: AdListener? = null
    private var loaded = false
    private var invalidated = false

    fun buildLoadAdConfig(): LoadConfigBuilder = LoadConfigBuilder()

    fun loadAd(config: LoadAdConfig) {
        listener = config.listener
        AdSimulation.post {
            val to = listener ?: return@post
            if (invalidated) return@post
            if (config.bid.isNullOrBlank() || AdSimulation.loadFails(placement)) {
                to.onError(this, AdError(1001, "No fill"))
            } else {
                loaded = true
                to.onAdLoaded(this)
            }
        }
    }

    /** Starts showing the loaded ad; false when there is none or the placement's show fails. */
    protected fun startShow(displayed: (AdListener) -> Unit, dismissed: (AdListener) -> Unit): Boolean {
        val to = listener
        if (!loaded || invalidated || to == null) return false
        loaded = false
        if (AdSimulation.showFails(placement)) {
            invalidated = true
            return false
        }
        AdSimulation.post {
            displayed(to)
            to.onLoggingImpression(this)
            if (AdSimulation.clicks(placement)) to.onAdClicked(this)
        }
        AdSimulation.postDelayed({ dismissed(to) }, AdSimulation.displayMillis())
        return true
    }

    override fun getPlacementId(): String = placement

    override fun isAdLoaded(): Boolean = loaded

    override fun isAdInvalidated(): Boolean = invalidated

    override fun destroy() {
        invalidated = true
        loaded = false
    }
}

class InterstitialAd(context: Context, placementId: String) : FullscreenAd(context, placementId) {
    fun show(): Boolean = startShow(
        { (it as InterstitialAdListener).onInterstitialDisplayed(this) },
        { (it as InterstitialAdListener).onInterstitialDismissed(this) },
    )
}

class RewardedVideoAd(context: Context, placementId: String) : FullscreenAd(context, placementId) {
    fun show(): Boolean = startShow({}) {
        (it as RewardedVideoAdListener).onRewardedVideoCompleted()
        it.onRewardedVideoClosed()
    }
}
