/*
 * Passes ad listener callbacks on to one of several receivers, choosing the branch by the integer
 * kind and casting target to the matching type. Kinds 0 to 3 turn each callback into a numeric
 * event code plus EventParams: 100 loaded, 101 load failed, 102 displayed, 103 display failed, 104
 * clicked, 105 hidden, 106 rewarded and 107 revenue. Kinds 4 and 5 log through AsyncLogger and
 * call the bidder's handlers, and they reload after hidden and failure events. Any other kind
 * builds typed platform events from string-keyed maps and hands them to an EventSender.
 */
package adstate

import ads.EventParams
import ads.bridge2.AdDetails
import ads.bridge2.AdRewardedEvent
import ads.bridge2.EventSender
import ads.bridge2.FusionAdData
import ads.bridge2.FusionError
import ads.bridge2.LoadFailedInfoData
import ads.bridge2.PlatformAdClicked
import ads.bridge2.PlatformAdDisplayFailed
import ads.bridge2.PlatformAdDisplayed
import ads.bridge2.PlatformAdHidden
import ads.bridge2.PlatformAdLoadFailed
import ads.bridge2.PlatformAdLoaded
import ads.bridge2.PlatformAdRevenuePaid
import ads.rewarded.BaseRewardedStrategy
import ads.state.AdStateMachine
import app.ads.model.AdBase
import app.ads.model.AdError2
import app.ads.model.AdListener
import app.ads.model.LoadFailedInfo
import app.ads.model.RewardInfo
import app.midevio.auction.FusionBiddingInterstitial
import app.midevio.auction.FusionBiddingRewarded
import filter.AuctionSession
import guru.ads.fusion.engine.AdType
import log.async.AsyncLogger
import routing.EventRouter

/**
 * target is mutable and is read on every callback, so reassigning it redirects later events. For
 * kinds 0 to 5, a null target or one of the wrong type makes that branch's cast throw.
 */
class AdEventForwarder(
    var target: Any?,
    val kind: Int,
) : AdListener {

    // Without a target the forwarder uses the event-sender branch.
    constructor() : this(null, 6)

    companion object {
        // Returns null for a null error so callers can pass the result straight on. Otherwise it
        // builds a four-key map where missing info becomes an empty string and a missing waterfall
        // name becomes unknown. Example: an error with code 3, no info and waterfall W gives
        // error_code 3, message, info "" and waterfall_name W.
        @JvmStatic
        fun errorToMap(error: AdError2?): Map<String, Any?>? =
            error?.let {
                mapOf(
                    "error_code" to it.getErrorCode(),
                    "message" to it.getMessage(),
                    "info" to (it.getInfo() ?: ""),
                    "waterfall_name" to (it.getWaterfallName() ?: "unknown"),
                )
            }

        // The ad type (held in listeners) cast throws if it is not an AdType. Nullable strings fall back to "unknown",
        // while engine_id and revenue pass through without a fallback. Each key takes the getter
        // on its own line, so placement comes from title and waterfall_name from
        // currency.
        @JvmStatic
        fun buildAdParams(ad: AdBase): Map<String, Any?> =
            mapOf(
                "engine_id" to ad.engineId,
                "ad_type" to (ad.listeners as AdType).name,
                "ad_platform" to ad.platform.name,
                "ad_unit_id" to (ad.adUnitId ?: "unknown"),
                "revenue" to ad.price,
                "format" to (ad.listeners as AdType).label,
                "waterfall_name" to (ad.currency ?: "unknown"),
                "placement" to (ad.title ?: "unknown"),
                "network_name" to (ad.creativeId ?: "unknown"),
                "network_placement" to (ad.requestId ?: "unknown"),
                "creative_id" to (ad.placement ?: "unknown"),
                "ad_review_creative_id" to (ad.adSlot ?: "unknown"),
            )
    }

    /**
     * Collapse events are dropped for every kind, and so are expand events below.
     */
    override fun onAdCollapsed(ad: AdBase) = Unit

    /**
     * Every kind reacts to clicks: kinds 0 to 3 post code 104, the two bidders log and call
     * handleClicked, and the fallback sends PlatformAdClicked built from buildAdParams.
     */
    override fun onAdClicked(ad: AdBase) {
        when (kind) {
            0 -> (target as AuctionSession).onEvent(
                104,
                EventParams(ad = ad),
            )

            1 -> (target as EventRouter).onEvent(
                104,
                EventParams(ad = ad),
            )

            2 -> (target as AdStateMachine).onEvent(104, EventParams(ad = ad))
            3 -> (target as BaseRewardedStrategy).onEvent(104, EventParams(ad = ad))
            4 -> {
                // Kinds 4 and 5 follow the same pattern of logging first and then calling the
                // handler, each with its own bidder type. The log tag and the debug prefix both
                // come from that bidder.
                val bidder = (target as FusionBiddingInterstitial)
                AsyncLogger.logDebug(
                    bidder.logTag,
                    "${bidder.debugTag()} winner clicked adUnitId=${ad.adUnitId}"
                )
                bidder.handleClicked(ad)
            }

            5 -> {
                val bidder = (target as FusionBiddingRewarded)
                AsyncLogger.logDebug(
                    bidder.logTag,
                    "${bidder.debugTag()} winner clicked adUnitId=${ad.adUnitId}"
                )
                bidder.handleClicked(ad)
            }

            else -> {
                (target as EventSender?)?.sendEvent(
                    PlatformAdClicked(FusionAdData(buildAdParams(ad))),
                )
            }
        }
    }

    /**
     * Kinds 0 and 2 ignore hidden events, while kinds 1 and 3 post code 105.
     */
    override fun onAdHidden(ad: AdBase) {
        when (kind) {
            0 -> {}
            1 -> (target as EventRouter).onEvent(
                105,
                EventParams(ad = ad),
            )

            2 -> {}
            3 -> (target as BaseRewardedStrategy).onEvent(105, EventParams(ad = ad))
            4 -> {
                val bidder = (target as FusionBiddingInterstitial)
                AsyncLogger.logDebug(
                    bidder.logTag,
                    "${bidder.debugTag()} winner hidden adUnitId=${ad.adUnitId}"
                )
                // handleHidden runs before loader.reload(), so the bidder sees the hidden event
                // before the next load is requested.
                bidder.handleHidden(ad)
                bidder.loader.reload()
            }

            5 -> {
                val bidder = (target as FusionBiddingRewarded)
                AsyncLogger.logDebug(
                    bidder.logTag,
                    "${bidder.debugTag()} winner hidden adUnitId=${ad.adUnitId}"
                )
                bidder.handleHidden(ad)
                bidder.loader.reload()
            }

            else -> {
                (target as EventSender?)?.sendEvent(
                    PlatformAdHidden(FusionAdData(buildAdParams(ad))),
                )
            }
        }
    }

    /**
     * Kinds 0, 1, 2 and 4 ignore rewards. Kind 3 forwards the reward even when it is null. The
     * fallback attaches AdDetails with reward_amount only when a reward is present and passes null
     * otherwise.
     */
    override fun onUserRewarded(ad: AdBase, reward: RewardInfo?) {
        when (kind) {
            0, 1, 2, 4 -> {}
            3 -> (target as BaseRewardedStrategy).onEvent(
                106,
                EventParams(ad = ad, reward = reward),
            )

            // For kind 5 a null reward skips both the log and handleRewarded, so that handler only
            // ever gets a non-null reward.
            5 -> reward?.let {
                val bidder = (target as FusionBiddingRewarded)
                AsyncLogger.logDebug(
                    bidder.logTag,
                    "${bidder.debugTag()} user rewarded adUnitId=${ad.adUnitId} amount=${it.getAmount()}"
                )
                bidder.handleRewarded(ad, it)
            }

            else -> {
                (target as EventSender?)?.sendEvent(
                    AdRewardedEvent(
                        FusionAdData(buildAdParams(ad)),
                        reward?.let { r -> AdDetails(mapOf("reward_amount" to r.getAmount())) },
                    ),
                )
            }
        }
    }

    /**
     * Kinds 0 to 3 post code 100. Kinds 4 and 5 log and call handleLoaded without reloading,
     * unlike the hidden and failure paths.
     */
    override fun onAdLoaded(ad: AdBase) {
        when (kind) {
            0 -> (target as AuctionSession).onEvent(
                100,
                EventParams(ad = ad),
            )

            1 -> (target as EventRouter).onEvent(
                100,
                EventParams(ad = ad),
            )

            2 -> (target as AdStateMachine).onEvent(100, EventParams(ad = ad))
            3 -> (target as BaseRewardedStrategy).onEvent(100, EventParams(ad = ad))
            4 -> {
                val bidder = (target as FusionBiddingInterstitial)
                AsyncLogger.logDebug(
                    bidder.logTag,
                    "${bidder.debugTag()} winner loaded adUnitId=${ad.adUnitId}"
                )
                bidder.handleLoaded(ad)
            }

            5 -> {
                val bidder = (target as FusionBiddingRewarded)
                AsyncLogger.logDebug(
                    bidder.logTag,
                    "${bidder.debugTag()} winner loaded adUnitId=${ad.adUnitId}"
                )
                bidder.handleLoaded(ad)
            }

            else -> {
                (target as EventSender?)?.sendEvent(
                    PlatformAdLoaded(FusionAdData(buildAdParams(ad))),
                )
            }
        }
    }

    /**
     * A load failure carries no AdBase, so kinds 0 to 3 post 101 with only loadFailedInfo set. The
     * fallback builds its map from LoadFailedInfo fields rather than buildAdParams. That map uses
     * the key engineId instead of engine_id, and its error entry is null when the info has no
     * error.
     */
    override fun onAdLoadFailed(loadFailedInfo: LoadFailedInfo) {
        when (kind) {
            0 -> (target as AuctionSession).onEvent(
                101,
                EventParams(loadFailedInfo = loadFailedInfo),
            )

            1 -> (target as EventRouter).onEvent(
                101,
                EventParams(loadFailedInfo = loadFailedInfo),
            )

            2 -> (target as AdStateMachine).onEvent(101, EventParams(loadFailedInfo = loadFailedInfo))
            3 -> (target as BaseRewardedStrategy).onEvent(101, EventParams(loadFailedInfo = loadFailedInfo))
            4 -> {
                val bidder = (target as FusionBiddingInterstitial)
                // Failures log at warning level and attach the error as a throwable when there is
                // one.
                AsyncLogger.logWarning(
                    bidder.logTag,
                    "${bidder.debugTag()} winner load failed adUnitId=${loadFailedInfo.adUnitId}",
                    throwable = loadFailedInfo.error?.asThrowable(),
                )
                bidder.handleLoadFailed(loadFailedInfo)
                // A failed load triggers a reload straight after the handler has run.
                bidder.loader.reload()
            }

            5 -> {
                val bidder = (target as FusionBiddingRewarded)
                AsyncLogger.logWarning(
                    bidder.logTag,
                    "${bidder.debugTag()} winner load failed adUnitId=${loadFailedInfo.adUnitId}",
                    throwable = loadFailedInfo.error?.asThrowable(),
                )
                bidder.handleLoadFailed(loadFailedInfo)
                bidder.loader.reload()
            }

            else -> {
                (target as EventSender?)?.sendEvent(
                    PlatformAdLoadFailed(
                        LoadFailedInfoData(
                            mapOf(
                                "engineId" to loadFailedInfo.engineId,
                                "ad_platform" to loadFailedInfo.adPlatform.name,
                                "ad_type" to loadFailedInfo.adType.name,
                                "ad_unit_id" to loadFailedInfo.adUnitId,
                                "error" to errorToMap(loadFailedInfo.error),
                            ),
                        ),
                    ),
                )
            }
        }
    }

    /**
     * Kinds 0 and 2 ignore display events, while kinds 1 and 3 post code 102.
     */
    override fun onAdDisplayed(ad: AdBase) {
        when (kind) {
            0 -> {}
            1 -> (target as EventRouter).onEvent(
                102,
                EventParams(ad = ad),
            )

            2 -> {}
            3 -> (target as BaseRewardedStrategy).onEvent(102, EventParams(ad = ad))
            4 -> {
                val bidder = (target as FusionBiddingInterstitial)
                AsyncLogger.logDebug(
                    bidder.logTag,
                    "${bidder.debugTag()} winner displayed adUnitId=${ad.adUnitId}"
                )
                bidder.handleDisplayed(ad)
            }

            5 -> {
                val bidder = (target as FusionBiddingRewarded)
                AsyncLogger.logDebug(
                    bidder.logTag,
                    "${bidder.debugTag()} winner displayed adUnitId=${ad.adUnitId}"
                )
                bidder.handleDisplayed(ad)
            }

            else -> {
                (target as EventSender?)?.sendEvent(
                    PlatformAdDisplayed(FusionAdData(buildAdParams(ad))),
                )
            }
        }
    }

    /**
     * Kinds 0 to 3 post 103 with the error, which may be null, as displayFailedInfo. The fallback
     * wraps the error map in FusionError, or passes null when the error is null.
     */
    override fun onAdDisplayFailed(ad: AdBase, error: AdError2?) {
        when (kind) {
            0 -> (target as AuctionSession).onEvent(
                103,
                EventParams(ad = ad, displayFailedInfo = error),
            )

            1 -> (target as EventRouter).onEvent(
                103,
                EventParams(ad = ad, displayFailedInfo = error),
            )

            2 -> (target as AdStateMachine).onEvent(103, EventParams(ad = ad, displayFailedInfo = error))
            3 -> (target as BaseRewardedStrategy).onEvent(103, EventParams(ad = ad, displayFailedInfo = error))
            4 -> {
                val bidder = (target as FusionBiddingInterstitial)
                // With a null error the warning and handleDisplayFailed are skipped. The reload
                // after this block still runs, so every display failure for kinds 4 and 5 requests
                // a new load.
                error?.let {
                    AsyncLogger.logWarning(
                        bidder.logTag,
                        "${bidder.debugTag()} winner display failed adUnitId=${ad.adUnitId} code=${it.getErrorCode()}",
                        throwable = it.asThrowable(),
                    )
                    bidder.handleDisplayFailed(ad, it)
                }
                bidder.loader.reload()
            }

            5 -> {
                val bidder = (target as FusionBiddingRewarded)
                error?.let {
                    AsyncLogger.logWarning(
                        bidder.logTag,
                        "${bidder.debugTag()} winner display failed adUnitId=${ad.adUnitId} code=${it.getErrorCode()}",
                        throwable = it.asThrowable(),
                    )
                    bidder.handleDisplayFailed(ad, it)
                }
                bidder.loader.reload()
            }

            else -> {
                (target as EventSender?)?.sendEvent(
                    PlatformAdDisplayFailed(
                        FusionAdData(buildAdParams(ad)),
                        errorToMap(error)?.let(::FusionError),
                    ),
                )
            }
        }
    }

    override fun onAdExpanded(ad: AdBase) = Unit

    /**
     * Kinds 0, 2 and 3 post 107 for revenue. The bidders log ad.price as the revenue, and the
     * fallback's map carries that same price under revenue.
     */
    override fun onAdRevenuePaid(ad: AdBase) {
        when (kind) {
            0 -> (target as AuctionSession).onEvent(
                107,
                EventParams(ad = ad),
            )

            // Kind 1 posts 106 for revenue, the same number that the rewarded path posts for kind
            // 3.
            1 -> (target as EventRouter).onEvent(
                106,
                EventParams(ad = ad),
            )

            2 -> (target as AdStateMachine).onEvent(107, EventParams(ad = ad))
            3 -> (target as BaseRewardedStrategy).onEvent(107, EventParams(ad = ad))
            4 -> {
                val bidder = (target as FusionBiddingInterstitial)
                AsyncLogger.logDebug(
                    bidder.logTag,
                    "${bidder.debugTag()} winner revenue paid adUnitId=${ad.adUnitId} revenue=${ad.price}"
                )
                bidder.handleRevenuePaid(ad)
            }

            5 -> {
                val bidder = (target as FusionBiddingRewarded)
                AsyncLogger.logDebug(
                    bidder.logTag,
                    "${bidder.debugTag()} winner revenue paid adUnitId=${ad.adUnitId} revenue=${ad.price}"
                )
                bidder.handleRevenuePaid(ad)
            }

            else -> {
                (target as EventSender?)?.sendEvent(
                    PlatformAdRevenuePaid(FusionAdData(buildAdParams(ad))),
                )
            }
        }
    }
}
