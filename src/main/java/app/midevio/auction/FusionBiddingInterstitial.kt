/*
 * Wraps an auction session as an interstitial ad of the fusion-bidding platform. Load gives the
 * session the ad type, the request, an event forwarder, an obtain function for Facebook client
 * bids and this::onLoadFailed, then returns at once. The outcome arrives later through
 * onLoadFailed or the handle methods, each of which passes its event to the base class's matching
 * notify method. Show and destroy act on the same session that load used.
 */
package app.midevio.auction

import adstate.AdEventForwarder
import android.app.Activity
import filter.AuctionSession
import guru.ads.fusion.midevio.facebook.FacebookClientBid
import guru.ads.fusion.engine.AdPlatform
import app.interstitial.CallbackDispatcher
import log.async.AsyncLogger
import app.ads.model.AdConfig2
import app.ads.model.AdBase
import app.ads.model.AdError2
import app.ads.model.LoadFailedInfo
import app.ads.request.AdLoadRequest
import app.ads.config.BaseInterstitialAd
import app.ads.config.InterstitialShowRequest

class FusionBiddingInterstitial(
    biddingAdsSdk: FusionBiddingSdk,
    private val adConfig: AdConfig2,
) : BaseInterstitialAd(adConfig.engineId, adConfig.adUnitId, adPlatform = AdPlatform.FusionBidding) {

    val logTag = "GuruBiddingInterstitial"
    /**
     * Adds the instance's hash code so that log lines from several interstitials of this class can
     * be told apart.
     */
    fun debugTag() = "[INTER-FUSION_BIDDING@${hashCode()}]"

    /**
     * Built once per ad and reused by every load, show and destroy, so all three share the
     * session's state.
     */
    val loader = AuctionSession(
        sdk = biddingAdsSdk,
        adConfig = adConfig,
        dispatcher = CallbackDispatcher(this),
    )

    private val loadFailedCallback = AdEventForwarder(this, 4)

    override fun show(activity: Activity, data: Any?): Boolean {
        // A null data passes this nullable cast; non-null data of any other type makes it throw
        // ClassCastException.
        val request = data as InterstitialShowRequest?
        AsyncLogger.logDebug(
            logTag,
            "${debugTag()} show requested adUnitId=${adConfig.adUnitId} placement=${request?.placement}",
        )

        // The session's show gets a block that displays a given ad with this activity and request;
        // its Boolean result is logged and returned unchanged.
        val result = loader.show { ad -> ad.showAd(activity, request) }

        AsyncLogger.logDebug(logTag, "${debugTag()} show result=$result")
        return result
    }

    override fun load(request: AdLoadRequest?): Boolean {
        AsyncLogger.logDebug(
            logTag,
            "${debugTag()} load requested adUnitId=${adConfig.adUnitId} floor=${request?.floorPrice} defaultFloor=${adConfig.requiredDefaultFloorPrice}",
        )

        loader.load(
            adType = adType,
            requestData = request,
            adLoadFailedCallback = loadFailedCallback,
            obtainAdFunction = FacebookClientBid::obtainInterstitialAd,
            adLoadFailed = this::onLoadFailed,
        )

        // Returns true without waiting for the auction; a failed auction is reported through
        // onLoadFailed, never through this value.
        return true
    }

    override fun destroy(): Boolean {
        AsyncLogger.logDebug(logTag, "${debugTag()} destroy requested adUnitId=${adConfig.adUnitId}")
        loader.destroy()
        // Returns true whatever the session's destroy does.
        return true
    }

    // The winner's events, from the event forwarder (kind 4), reach this ad's own listeners.
    fun handleLoaded(ad: AdBase) = notifyAdLoaded(ad)
    fun handleLoadFailed(loadFailedInfo: LoadFailedInfo) = notifyLoadFailed(loadFailedInfo)
    fun handleDisplayed(ad: AdBase) = notifyAdDisplayed(ad)
    fun handleDisplayFailed(ad: AdBase, error: AdError2) = notifyAdDisplayFailed(ad, error)
    fun handleClicked(ad: AdBase) = notifyAdClicked(ad)
    fun handleHidden(ad: AdBase) = notifyAdHidden(ad)
    fun handleRevenuePaid(ad: AdBase) = notifyAdRevenuePaid(ad)

    /** An auction that ends without a loaded winner. */
    fun onLoadFailed(loadFailedInfo: LoadFailedInfo) = notifyLoadFailed(loadFailedInfo)
}
