/*
 * Wraps one aggregator's rewarded ad as an auction bidder and relays the ad's callbacks to the
 * engine's handler as numbered messages tagged with this bidder's id. startBidding loads at the
 * request's floor and arms a load timeout. onAdLoaded or onAdLoadFailed cancels that timeout and
 * tracks the load duration with AdapterConflictChecker, then either caches the ad with its revenue
 * and an expiry callback or reports the failure. Separate UUID tokens let each scheduled callback
 * be removed on its own, and destroy removes both.
 */
package mab.rewarded

import android.os.SystemClock
import androidx.core.os.HandlerCompat
import analytics.AdapterConflictChecker
import ads.AdStrategyController
import ads.EventParams
import ads.bidding.Bidder
import ads.bidding.MabBiddingRequest
import app.ads.model.AdBase
import app.ads.model.AdError2
import app.ads.model.AdListener
import app.ads.model.LoadFailedInfo
import app.ads.model.RewardInfo
import app.ads.rewarded.BaseRewardedAd
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdUnitSpec
import guru.ads.fusion.engine.AggregatorConfig
import log.async.AsyncLogger
import app.ads.request.AdLoadRequest
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max

internal class RewardedBidder(
    val engine: AdStrategyController,
    override val config: AggregatorConfig,
    val ad: BaseRewardedAd,
    val adUnitSpec: AdUnitSpec,
    val faUnitId: String
) : Bidder, AdListener {

    /**
     * Set from the loaded ad's price on each load; destroy resets it to 0.0.
     */
    override var revenue: Double = 0.0
    var loadedAd: AdBase? = null
    /**
     * Elapsed-realtime stamp of the cached load; null means nothing is cached, and then isExpired
     * returns null.
     */
    var cacheTimeMillis: Long? = null
    /**
     * Set when a load is accepted and cleared by the first load callback, so each load's duration
     * is tracked once.
     */
    var loadStartMillis: Long? = null
    var biddingRequest: MabBiddingRequest? = null

    /**
     * A counter shared by all instances gives each bidder a distinct id, starting at 1.
     */
    override val id: Int = idCounter.incrementAndGet()

    override fun aggregatorId(): String {
        return config.aggregatorId
    }

    init {
        ad.setListener(this)
    }

    private val loadTimeoutToken = UUID.randomUUID()

    override fun startBidding(biddingRequest: MabBiddingRequest): Boolean {
        AdapterConflictChecker.trackLoadRequest(
            faUnitId,
            engine.adType,
            config.aggregatorId,
            adUnitSpec.adUnitId,
            biddingRequest.extraStats,
            biddingRequest.requiredFloorPrice,
            biddingRequest.reason
        )
        // On false the old cache stamp and expiry callback stay and no timeout is armed, but the
        // request is still stored below.
        val bid = ad.load(AdLoadRequest(biddingRequest.requiredFloorPrice))
        if (bid) {
            // A new load voids the previous ad's pending expiry callback and its cache stamp.
            engine.handler.removeCallbacksAndMessages(this.expireToken)
            cacheTimeMillis = null
            loadStartMillis = SystemClock.elapsedRealtime()
            // The delay is loadTimeoutInSecond times 1000, so 30 seconds gives 30000 ms, or 60000
            // ms when unset.
            HandlerCompat.postDelayed(
                engine.handler,
                TimeoutTask(this),
                loadTimeoutToken,
                config.loadTimeoutInSecond?.let { (1000L * it).toLong() } ?: 60000L
            )
        }
        this.biddingRequest = biddingRequest
        return bid
    }

    /**
     * Callbacks map to fixed codes: 100 loaded, 101 load failed, 102 displayed, 103 display
     * failed, 104 clicked, 105 hidden, 106 rewarded, 107 revenue.
     */
    override fun onAdRevenuePaid(ad: AdBase) {
        engine.sendMessageWithData(
            107,
            EventParams(ad, id = id)
        )
    }

    override fun isExpired(): Boolean? {
        // A zero expiry means a cached ad never expires; false is returned even when nothing is
        // loaded.
        if (config.cacheExpireInSecond == 0.0) {
            return false
        }
        // With 300 seconds, an ad cached at 10,000 ms counts as expired at 310,001 ms, since
        // 300,001 exceeds 300,000.
        return cacheTimeMillis?.let { cache ->
            SystemClock.elapsedRealtime() - cache > 1000L * config.cacheExpireInSecond
        }
    }

    override fun destroy() {
        AsyncLogger.logInfo("RewardedBidder", "destroy")
        // Both callbacks are cancelled first so that neither runs against the destroyed ad.
        engine.handler.removeCallbacksAndMessages(loadTimeoutToken)
        engine.handler.removeCallbacksAndMessages(expireToken)
        this.revenue = 0.0
        ad.destroy()
        loadedAd = null
        cacheTimeMillis = null
        loadStartMillis = null
    }

    override fun onAdHidden(ad: AdBase) {
        engine.sendMessageWithData(
            105,
            EventParams(ad, id = id)
        )
    }

    override fun onAdDisplayed(ad: AdBase) {
        engine.sendMessageWithData(
            102,
            EventParams(ad, id = id)
        )
    }

    override fun onAdExpanded(ad: AdBase) {
        // do nothing.
    }

    override fun onAdClicked(ad: AdBase) {
        engine.sendMessageWithData(
            104,
            EventParams(ad, id = id)
        )
    }

    override fun onAdCollapsed(ad: AdBase) {
        // do nothing
    }

    override fun onAdDisplayFailed(ad: AdBase, e: AdError2?) {
        engine.sendMessageWithData(
            103,
            EventParams(ad, displayFailedInfo = e, id = id)
        )
    }

    override fun onAdLoadFailed(loadFailedInfo: LoadFailedInfo) {
        // -100000 is used when the failure carries no error.
        val errorCode = loadFailedInfo.error?.getErrorCode() ?: -100000
        // Reading and clearing loadStartMillis together means a repeated callback for the same
        // load logs a warning instead of tracking again.
        val durationMs = loadStartMillis?.let {
            val duration = SystemClock.elapsedRealtime() - it
            loadStartMillis = null
            duration
        }
        if (durationMs == null) {
            AsyncLogger.logWarning("RewardedBidder", "logLoadFailed but duration is null, ignored", null)
        } else {
            AdapterConflictChecker.trackLoadFailed(
                faUnitId,
                engine.adType,
                config.aggregatorId,
                ad.adUnitId,
                durationMs,
                errorCode,
                biddingRequest?.extraStats,
                biddingRequest?.requiredFloorPrice
            )
        }
        cacheTimeMillis = null
        engine.handler.removeCallbacksAndMessages(loadTimeoutToken)
        engine.sendMessageWithData(
            101,
            EventParams(loadFailedInfo = loadFailedInfo, id = this.id)
        )
    }

    override fun onUserRewarded(ad: AdBase, reward: RewardInfo?) {
        engine.sendMessageWithData(106, EventParams(ad, reward = reward, id = id))
    }

    override fun onAdLoaded(ad: AdBase) {
        val durationMs = loadStartMillis?.let {
            val duration = SystemClock.elapsedRealtime() - it
            loadStartMillis = null
            duration
        }
        if (durationMs == null) {
            AsyncLogger.logWarning("RewardedBidder", "logLoaded but duration is null, ignored", null)
        } else {
            AdapterConflictChecker.trackLoaded(
                faUnitId,
                engine.adType,
                ad.creativeId,
                config.aggregatorId,
                this.ad.adUnitId,
                durationMs,
                biddingRequest?.extraStats,
                biddingRequest?.requiredFloorPrice,
                ad.price
            )
        }
        engine.handler.removeCallbacksAndMessages(loadTimeoutToken)
        engine.handler.removeCallbacksAndMessages(expireToken)
        this.loadedAd = ad
        cacheTimeMillis = SystemClock.elapsedRealtime()
        // IronSource and AdMob prices are raised to the unit floor, so a price of 0.8 with a floor
        // of 1.2 gives 1.2; MAX and other platforms keep the price.
        this.revenue = when (ad.platform) {
            AdPlatform.MAX -> {
                ad.price
            }

            AdPlatform.IronSource -> {
                max(ad.price, adUnitSpec.floor)
            }

            AdPlatform.AdMob -> {
                max(ad.price, adUnitSpec.floor)
            }

            else -> {
                ad.price
            }
        }
        engine.sendMessageWithData(100, EventParams(ad, id = this.id))
        // An expiry of 3600 seconds gives 3,600,000 ms and a callback at 3,600,050 ms; a zero or
        // negative expiry schedules nothing.
        val toLong = (1000L * config.cacheExpireInSecond).toLong()
        // Schedule the expiry callback shortly after the cached ad expires
        if (toLong > 0) {
            HandlerCompat.postDelayed(
                engine.handler,
                TimeoutTask(this, false),
                expireToken,
                toLong + 50
            )
        }
    }

    /**
     * Tag of the expiry callback; startBidding, onAdLoaded and destroy remove it.
     */
    val expireToken: UUID = UUID.randomUUID()

    override fun toString(): String {
        return "RewardedBidder[${aggregatorId()}(${adUnitSpec.adUnitId})]"
    }

    companion object {
        val idCounter = AtomicInteger(0)
    }
}
