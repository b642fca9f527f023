/*
 * Runs a standalone Facebook bidding-kit auction for interstitial or rewarded requests. initialize
 * must run first and stores the profile-level settings in config. requestBid then combines those
 * settings with the per-auction spec config, fetches a bidder token, builds a FacebookBidder and
 * suspends until its callback delivers a bid. A bid below the request floor is reported as lost
 * and dropped; any other bid is wrapped in a FacebookClientBid.
 */
package guru.ads.fusion.midevio.facebook

import android.content.Context
import app.rennorex.GsonHolder
import app.midevio.auction.BiddingRequest
import app.midevio.auction.ClientBidder
import com.facebook.ads.BidderTokenProvider
import com.facebook.biddingkit.facebook.bidder.FacebookBidder
import com.facebook.biddingkit.gen.FacebookAdBidFormat
import guru.ads.fusion.midevio.ClientBidderId
import guru.ads.fusion.midevio.ClientBidderProfile
import guru.ads.fusion.midevio.MideVioSpec
import guru.ads.fusion.engine.AdType
import kotlinx.coroutines.suspendCancellableCoroutine
import log.async.AsyncLogger
import kotlin.coroutines.resume

class FacebookClientBidder(
    val appContext: Context?,
) : ClientBidder {

    override val bidderId: ClientBidderId = ClientBidderId.Facebook

    val logTag = "FacebookClientBidder"

    /**
     * Volatile so that a config written by initialize on one thread is visible to requestBid on
     * another; it stays null until initialize runs.
     */
    @Volatile
    internal var config: FacebookBidderProfileConfig? = null

    override suspend fun requestBid(
        spec: MideVioSpec,
        request: BiddingRequest,
    ): FacebookClientBid? {
        // A null appContext is accepted by the constructor but makes every bid request throw
        // IllegalArgumentException.
        val context = appContext ?: throw IllegalArgumentException(
            "FacebookClientBidder requires application context",
        )
        // Reads the volatile field once into a local, so the whole request uses one config even if
        // initialize replaces it meanwhile.
        val config = config ?: throw IllegalArgumentException(
            "FacebookClientBidder must be initialized before bidding",
        )
        val adType = request.adType
        val specConfig = spec.config ?: throw IllegalArgumentException(
            "Facebook bidding config is required",
        )
        // Round-trips the untyped spec config through a Gson JSON tree to map it onto
        // FacebookBidderAuctionSpecConfig and read its placementId.
        val auctionSpec = GsonHolder.gson.fromJson(
            GsonHolder.gson.toJsonTree(specConfig),
            FacebookBidderAuctionSpecConfig::class.java,
        )
        // Any ad type other than Interstitial or Rewarded throws here, before a token is fetched
        // or a bidder is built.
        val adFormat = when (adType) {
            AdType.Interstitial -> FacebookAdBidFormat.INTERSTITIAL
            AdType.Rewarded -> FacebookAdBidFormat.REWARDED_VIDEO
            else -> throw IllegalArgumentException("Facebook bidder does not support ad type $adType")
        }
        val auction = FacebookBidderAuctionConfig(
            placementId = auctionSpec.placementId,
            adFormat = adFormat,
        )
        AsyncLogger.logDebug(
            logTag,
            getLogPrefix() + " parsed auction config adType=" + adType.label +
                " placementId=" + auction.placementId + " format=" + auction.adFormat,
        )
        AsyncLogger.logDebug(
            logTag,
            getLogPrefix() + " bidding start adType=" + request.adType.label +
                " placementId=" + auction.placementId + " floor=" + request.floorPrice,
        )
        // A fresh bidder token is fetched for each request; only its length is logged.
        val bidderToken = BidderTokenProvider.getBidderToken(context)
        AsyncLogger.logDebug(
            logTag,
            getLogPrefix() + " build bidder placementId=" + auction.placementId +
                " format=" + auction.adFormat + " tokenLength=" + bidderToken.length,
        )
        val builder = FacebookBidder.Builder(
            config.appId,
            auction.placementId,
            auction.adFormat,
            bidderToken,
        )
        // Each optional setting is applied only when the profile config gives it, otherwise the
        // builder's own default stands; timeoutMs is passed through toInt().
        config.testMode?.let(builder::setTestMode)
        config.auctionType?.let(builder::setAuctionType)
        config.coppa?.let(builder::setCoppa)
        config.limitedDataUse?.let(builder::setLimitedDataUse)
        config.platformId?.let(builder::setPlatformId)
        config.timeoutMs?.let { builder.setTimeoutMs(it.toInt()) }
        val bidder = builder.buildWithNotifier()
        AsyncLogger.logDebug(logTag, getLogPrefix() + " request standalone Facebook bid")
        // Suspends until the bidder's completion callback fires; a null result makes requestBid
        // return null.
        val bidWithNotification = suspendCancellableCoroutine<com.facebook.biddingkit.gen.BidWithNotification?> { continuation ->
            bidder.retrieveBidWithNotificationCompleted { result ->
                continuation.resume(result)
            }
        }
        return bidWithNotification?.let { bid ->
            val floor = request.floorPrice
            // The bid price is divided by 100,000 before it is compared with the floor, so a price
            // of 250,000 becomes 2.5 and is rejected when the floor is 3.0. A null floor accepts
            // every bid.
            if (floor != null && bid.price / 100_000.0 < floor) {
                AsyncLogger.logWarning(
                    logTag,
                    getLogPrefix() + " bid rejected by floor adType=" + request.adType.label +
                        " placementId=" + auction.placementId +
                        " price=" + (bid.price / 100_000.0) + " floor=" + floor,
                    null,
                )
                // Reports the floor rejection back to the bidder as a loss before the bid is
                // discarded.
                bid.notifyLoss()
                null
            } else {
                AsyncLogger.logInfo(
                    logTag,
                    getLogPrefix() + " bidding success adType=" + request.adType.label +
                        " placementId=" + auction.placementId +
                        " price=" + (bid.price / 100_000.0),
                )
                FacebookClientBid(
                    applicationContext = context,
                    placementId = auction.placementId,
                    adFormat = auction.adFormat,
                    bidWithNotification = bid,
                )
            }
        }
    }

    /** Reads the profile's config; its default timeout applies when the config sets none. */
    override fun initialize(profile: ClientBidderProfile) {
        // orEmpty() turns a null profile config into an empty one, so the mapping still yields a
        // FacebookBidderProfileConfig with every optional setting unset. Each call replaces the
        // whole config.
        config = GsonHolder.gson.fromJson(GsonHolder.gson.toJsonTree(profile.config.orEmpty()), FacebookBidderProfileConfig::class.java)
            .let { if (it.timeoutMs == null) it.copy(timeoutMs = profile.defaultTimeoutMs) else it }
    }

    /**
     * Includes this instance's hashCode, so log lines from different bidder instances can be told
     * apart.
     */
    fun getLogPrefix(): String = "[FB_BIDDER@${hashCode()}]"
}
