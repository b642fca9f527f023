package adstate

import ads.EventParams
import ads.bridge2.AdDetails
import ads.bridge2.AdMap
import ads.bridge2.AdRewardedEvent
import ads.bridge2.EventSender
import ads.bridge2.FusionAdData
import ads.bridge2.LoadFailedInfoData
import ads.bridge2.PlatformAdClicked
import ads.bridge2.PlatformAdDisplayFailed
import ads.bridge2.PlatformAdDisplayed
import ads.bridge2.PlatformAdHidden
import ads.bridge2.PlatformAdLoadFailed
import ads.bridge2.PlatformAdLoaded
import ads.bridge2.PlatformAdRevenuePaid
import ads.rewarded.RewardedStrategy
import ads.state.AdStateMachine
import app.ads.model.AdBase
import app.ads.model.AdError2
import app.ads.model.AdListener
import app.ads.model.LoadFailedInfo
import app.ads.model.RewardInfo
import app.midevio.auction.FusionBiddingInterstitial
import app.midevio.auction.FusionBiddingRewarded
import guru.ads.fusion.engine.AdType
import log.async.AsyncLogger
import routing.EventRouter

/**
 * Routes ad callbacks by kind. Kind 0 goes to AuctionSession, 1 to EventRouter, 2 to
 * AdStateMachine, 3 to RewardedStrategy, 4 to FusionBiddingInterstitial and 5 to
 * FusionBiddingRewarded. Any other kind goes to EventSender. The target must match its kind, or
 * the cast throws ClassCastException. Only the EventSender branch accepts a null target, and there
 * the event is dropped.
 */
class AdEventForwarder(
    var target: Any?,
    val kind: Int,
) : AdListener {

    // Without a target the forwarder uses the event-sender branch.
    constructor() : this(null, 6)

    companion object {
        // A null error yields null, not an empty map. A missing info becomes "" and a missing
        // waterfall name becomes "unknown".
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

        // The adType2 cast throws if it is not an AdType. Nullable strings fall back to "unknown",
        // while engine_id and revenue pass through without a fallback. Each key takes the getter
        // on its own line, so placement comes from getTitle() and waterfall_name from
        // getCurrency().
        @JvmStatic
        fun buildAdParams(ad: AdBase): Map<String, Any?> =
            mapOf(
                "engine_id" to ad.engineId,
                "ad_type" to (ad.adType2 as AdType).getName(),
                "ad_platform" to ad.getPlatform().getName(),
                "ad_unit_id" to (ad.getAdUnitId() ?: "unknown"),
                "revenue" to ad.getPrice(),
                "format" to ((ad.adType2 as AdType).getLabel() ?: "unknown"),
                "waterfall_name" to (ad.getCurrency() ?: "unknown"),
                "placement" to (ad.getTitle() ?: "unknown"),
                "network_name" to (ad.getCreativeId2() ?: "unknown"),
                "network_placement" to (ad.getRequestId() ?: "unknown"),
                "creative_id" to (ad.getPlacement2() ?: "unknown"),
                "ad_review_creative_id" to (ad.getAdSlot() ?: "unknown"),
            )
    }

    override fun onAdCollapsed(ad: AdBase) = Unit

    /**
     * Codes passed to onEvent targets are 100 loaded, 101 load failed, 102 displayed, 103 display
     * failed, 104 clicked, 105 hidden, 106 rewarded and 107 revenue paid. The one exception is
     * EventRouter's revenue code, covered in onAdRevenuePaid.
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
            3 -> (target as RewardedStrategy).onEvent(104, EventParams(ad = ad))
            4 -> {
                val bidder = (target as FusionBiddingInterstitial)
                // The log is written before the handler runs, so the entry exists even if the
                // handler throws.
                AsyncLogger.logDebug(
                    bidder.logTag,
                    "${bidder.debugTag()} winner clicked adUnitId=${ad.getAdUnitId()}"
                )
                bidder.handleClicked(ad)
            }

            5 -> {
                val bidder = (target as FusionBiddingRewarded)
                AsyncLogger.logDebug(
                    bidder.logTag,
                    "${bidder.debugTag()} winner clicked adUnitId=${ad.getAdUnitId()}"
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
     * AuctionSession and AdStateMachine receive no hidden events.
     */
    override fun onAdHidden(ad: AdBase) {
        when (kind) {
            0 -> {}
            1 -> (target as EventRouter).onEvent(
                105,
                EventParams(ad = ad),
            )

            2 -> {}
            3 -> (target as RewardedStrategy).onEvent(105, EventParams(ad = ad))
            4 -> {
                val bidder = (target as FusionBiddingInterstitial)
                AsyncLogger.logDebug(
                    bidder.logTag,
                    "${bidder.debugTag()} winner hidden adUnitId=${ad.getAdUnitId()}"
                )
                // The bidder records the hide before its loader starts the next load. Reload
                // follows hidden, load failed and display failed, but never loaded, displayed,
                // clicked or revenue paid.
                bidder.handleHidden(ad)
                bidder.loader.reload()
            }

            5 -> {
                val bidder = (target as FusionBiddingRewarded)
                AsyncLogger.logDebug(
                    bidder.logTag,
                    "${bidder.debugTag()} winner hidden adUnitId=${ad.getAdUnitId()}"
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
     * Only RewardedStrategy, FusionBiddingRewarded and the EventSender branch act on rewards.
     * EventSender still sends the event when the reward is null, with null details. Otherwise the
     * details carry reward_amount.
     */
    override fun onUserRewarded(ad: AdBase, reward: RewardInfo?) {
        when (kind) {
            0, 1, 2, 4 -> {}
            3 -> (target as RewardedStrategy).onEvent(
                106,
                EventParams(ad = ad, reward = reward),
            )

            // A null reward is dropped here, with no log and no bidder call.
            5 -> reward?.let {
                val bidder = (target as FusionBiddingRewarded)
                AsyncLogger.logDebug(
                    bidder.logTag,
                    "${bidder.debugTag()} user rewarded adUnitId=${ad.getAdUnitId()} amount=${it.getAmount()}"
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
            3 -> (target as RewardedStrategy).onEvent(100, EventParams(ad = ad))
            4 -> {
                val bidder = (target as FusionBiddingInterstitial)
                AsyncLogger.logDebug(
                    bidder.logTag,
                    "${bidder.debugTag()} winner loaded adUnitId=${ad.getAdUnitId()}"
                )
                bidder.handleLoaded(ad)
            }

            5 -> {
                val bidder = (target as FusionBiddingRewarded)
                AsyncLogger.logDebug(
                    bidder.logTag,
                    "${bidder.debugTag()} winner loaded adUnitId=${ad.getAdUnitId()}"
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
     * The EventSender payload here keys the engine as "engineId", unlike "engine_id" in
     * buildAdParams. The nested error map is null when there is no error.
     */
    override fun onAdLoadFailed(loadFailedInfo: LoadFailedInfo) {
        when (kind) {
            0 -> (target as AuctionSession).onEvent(
                101,
                EventParams(loadFailed = loadFailedInfo),
            )

            1 -> (target as EventRouter).onEvent(
                101,
                EventParams(loadFailed = loadFailedInfo),
            )

            2 -> (target as AdStateMachine).onEvent(101, EventParams(loadFailed = loadFailedInfo))
            3 -> (target as RewardedStrategy).onEvent(101, EventParams(loadFailed = loadFailedInfo))
            4 -> {
                val bidder = (target as FusionBiddingInterstitial)
                // The error is attached as a throwable, or null when the failure carries none.
                AsyncLogger.logWarning(
                    bidder.logTag,
                    "${bidder.debugTag()} winner load failed adUnitId=${loadFailedInfo.adUnitId}",
                    error = loadFailedInfo.error?.asThrowable(),
                )
                bidder.handleLoadFailed(loadFailedInfo)
                bidder.loader.reload()
            }

            5 -> {
                val bidder = (target as FusionBiddingRewarded)
                AsyncLogger.logWarning(
                    bidder.logTag,
                    "${bidder.debugTag()} winner load failed adUnitId=${loadFailedInfo.adUnitId}",
                    error = loadFailedInfo.error?.asThrowable(),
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
                                "ad_platform" to loadFailedInfo.adPlatform.getName(),
                                "ad_type" to loadFailedInfo.adType.getName(),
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
     * AuctionSession and AdStateMachine ignore display events.
     */
    override fun onAdDisplayed(ad: AdBase) {
        when (kind) {
            0 -> {}
            1 -> (target as EventRouter).onEvent(
                102,
                EventParams(ad = ad),
            )

            2 -> {}
            3 -> (target as RewardedStrategy).onEvent(102, EventParams(ad = ad))
            4 -> {
                val bidder = (target as FusionBiddingInterstitial)
                AsyncLogger.logDebug(
                    bidder.logTag,
                    "${bidder.debugTag()} winner displayed adUnitId=${ad.getAdUnitId()}"
                )
                bidder.handleDisplayed(ad)
            }

            5 -> {
                val bidder = (target as FusionBiddingRewarded)
                AsyncLogger.logDebug(
                    bidder.logTag,
                    "${bidder.debugTag()} winner displayed adUnitId=${ad.getAdUnitId()}"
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
     * In the EventSender branch a null error gives a null map, so no AdMap is attached.
     */
    override fun onAdDisplayFailed(ad: AdBase, error: AdError2?) {
        when (kind) {
            0 -> (target as AuctionSession).onEvent(
                103,
                EventParams(ad = ad, error = error),
            )

            1 -> (target as EventRouter).onEvent(
                103,
                EventParams(ad = ad, error = error),
            )

            2 -> (target as AdStateMachine).onEvent(103, EventParams(ad = ad, error = error))
            3 -> (target as RewardedStrategy).onEvent(103, EventParams(ad = ad, error = error))
            4 -> {
                val bidder = (target as FusionBiddingInterstitial)
                // handleDisplayFailed runs only with a non-null error, but the loader reloads
                // either way.
                error?.let {
                    AsyncLogger.logWarning(
                        bidder.logTag,
                        "${bidder.debugTag()} winner display failed adUnitId=${ad.getAdUnitId()} code=${it.getErrorCode()}",
                        error = it.asThrowable(),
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
                        "${bidder.debugTag()} winner display failed adUnitId=${ad.getAdUnitId()} code=${it.getErrorCode()}",
                        error = it.asThrowable(),
                    )
                    bidder.handleDisplayFailed(ad, it)
                }
                bidder.loader.reload()
            }

            else -> {
                (target as EventSender?)?.sendEvent(
                    PlatformAdDisplayFailed(
                        FusionAdData(buildAdParams(ad)),
                        errorToMap(error)?.let(::AdMap),
                    ),
                )
            }
        }
    }

    override fun onAdExpanded(ad: AdBase) = Unit

    /**
     * EventRouter gets revenue as code 106, while the other targets get 107. Kind 1 takes no
     * reward events, so 106 carries only revenue there.
     */
    override fun onAdRevenuePaid(ad: AdBase) {
        when (kind) {
            0 -> (target as AuctionSession).onEvent(
                107,
                EventParams(ad = ad),
            )

            1 -> (target as EventRouter).onEvent(
                106,
                EventParams(ad = ad),
            )

            2 -> (target as AdStateMachine).onEvent(107, EventParams(ad = ad))
            3 -> (target as RewardedStrategy).onEvent(107, EventParams(ad = ad))
            4 -> {
                val bidder = (target as FusionBiddingInterstitial)
                AsyncLogger.logDebug(
                    bidder.logTag,
                    "${bidder.debugTag()} winner revenue paid adUnitId=${ad.getAdUnitId()} revenue=${ad.getPrice()}"
                )
                bidder.handleRevenuePaid(ad)
            }

            5 -> {
                val bidder = (target as FusionBiddingRewarded)
                AsyncLogger.logDebug(
                    bidder.logTag,
                    "${bidder.debugTag()} winner revenue paid adUnitId=${ad.getAdUnitId()} revenue=${ad.getPrice()}"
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
