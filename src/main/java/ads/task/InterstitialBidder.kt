/*
 * Adapts one interstitial ad unit of an aggregator to the Bidder contract that the engine drives.
 * startBidding asks the wrapped ad to load at the request's floor price and arms a load-timeout
 * task. The ad's listener callbacks come back to this bidder and become numbered engine messages
 * that carry its id. A successful load records the ad, its time and a platform-adjusted revenue,
 * and arms a cache-expiry task that matches isExpired. Two per-instance UUID tokens tag the posted
 * tasks, so each can be cancelled on the shared engine handler without touching other bidders'
 * posts.
 */
package ads.task

import analytics.AdapterConflictChecker
import android.os.SystemClock
import androidx.core.os.HandlerCompat
import ads.EventParams
import ads.bidding.Bidder
import ads.bidding.MabBiddingRequestExtraStats as BiddingExtraStats
import ads.bidding.MabShowReason
import ads.bidding.MabBiddingRequest
import ads.interstitial.state.InterstitialStrategy
import app.ads.config.BaseInterstitialAd
import app.ads.model.AdBase
import app.ads.model.AdError2
import app.ads.model.AdListener
import app.ads.model.LoadFailedInfo
import app.ads.model.RewardInfo
import app.ads.request.AdLoadRequest
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdUnitSpec
import guru.ads.fusion.engine.AggregatorConfig
import log.async.AsyncLogger
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max

class InterstitialBidder(
    val engine: InterstitialStrategy,
    override val config: AggregatorConfig,
    val ad: BaseInterstitialAd,
    private val adUnitSpec: AdUnitSpec,
    private val faUnitId: String
) : AdListener, Bidder {
    companion object {
        /**
         * Shared by every instance, so each bidder gets a distinct id, the first one being 1.
         */
        private val nextId = AtomicInteger(0)
    }

    override val id: Int = nextId.incrementAndGet()

    override var revenue: Double = 0.0
    /**
     * Tag for the posted load-timeout task; removeCallbacksAndMessages with this token cancels
     * only that post.
     */
    private val loadTimeoutToken = UUID.randomUUID()
    val cacheExpireToken: UUID = UUID.randomUUID()
    var loadedAd: AdBase? = null
    /**
     * Elapsed-realtime of the last successful load. It is null while a load is pending, after a
     * failure and after destroy, which makes isExpired return null.
     */
    var loadedAtMillis: Long? = null
    /**
     * Set when a load is requested and cleared by the first load result, so each request reports a
     * duration at most once.
     */
    var loadStartMillis: Long? = null
    var biddingRequest: MabBiddingRequest? = null

    init {
        // Routes every callback of the wrapped ad into the methods below.
        ad.setListener(this)
    }

    override fun onAdRevenuePaid(ad: AdBase) {
        // revenue paid event
        engine.sendMessageWithData(107,
            EventParams(ad, id = id))
    }

    override fun onAdExpanded(ad: AdBase) {
    }

    override fun onAdLoadFailed(loadFailedInfo: LoadFailedInfo) {
        // A failure without an error object is reported with the code -100000.
        val errorCode = loadFailedInfo.error?.getErrorCode() ?: -100000
        // Must run while loadStartMillis is still set, because the duration is measured from it.
        logLoadFailed(errorCode)
        loadedAtMillis = null
        engine.handler.removeCallbacksAndMessages(loadTimeoutToken)
        // load failed event
        engine.sendMessageWithData(101,
            EventParams(loadFailedInfo = loadFailedInfo, id = id))
    }

    override fun onAdHidden(ad: AdBase) {
        engine.sendMessageWithData(105,
            EventParams(ad, id = id))
    }

    override fun destroy() {
        // Cancels both pending tasks before the ad is released, so neither fires on a destroyed
        // bidder.
        engine.handler.removeCallbacksAndMessages(loadTimeoutToken)
        engine.handler.removeCallbacksAndMessages(cacheExpireToken)
        revenue = 0.0
        ad.destroy()
        loadedAd = null
        loadedAtMillis = null
        loadStartMillis = null
    }

    override fun startBidding(biddingRequest: MabBiddingRequest): Boolean {
        logLoadRequest(biddingRequest.requiredFloorPrice,
            biddingRequest.extraStats,
            biddingRequest.reason)
        val loadRequest = AdLoadRequest(biddingRequest.requiredFloorPrice)
        // On false no timeout is armed and loadedAtMillis, loadStartMillis and the expiry task are
        // left as they were.
        val loadRequested = ad.load(loadRequest)
        if (loadRequested) {
            // A new load supersedes the cached ad: its expiry task is dropped and loadedAtMillis
            // is cleared, so isExpired returns null until this load finishes.
            engine.handler.removeCallbacksAndMessages(cacheExpireToken)
            loadedAtMillis = null
            // Starts the timing that the log helpers read. The timeout below is
            // loadTimeoutInSecond × 1000 ms, so 2.5 gives 2500, and it is 60000 when unset.
            loadStartMillis = SystemClock.elapsedRealtime()
            // load timeout
            HandlerCompat.postDelayed(engine.handler,
                AdLoadTask(this, 1),
                loadTimeoutToken,
                config.loadTimeoutInSecond?.let { (it * 1000).toLong() } ?: 60_000)
        }
        // Stored even when load returned false; the log helpers read its extra stats and floor
        // price.
        this.biddingRequest = biddingRequest
        return loadRequested
    }

    override fun onAdDisplayFailed(ad: AdBase, error: AdError2?) {
        engine.sendMessageWithData(103,
            EventParams(ad, displayFailedInfo = error, id = id))
    }

    override fun onUserRewarded(ad: AdBase, reward: RewardInfo?) {
    }

    override fun onAdDisplayed(ad: AdBase) {
        engine.sendMessageWithData(102,
            EventParams(ad, id = id))
    }

    override fun onAdClicked(ad: AdBase) {
        engine.sendMessageWithData(104,
            EventParams(ad, id = id))
    }

    override fun onAdLoaded(ad: AdBase) {
        logLoaded(ad.creativeId, ad.price)
        // The load finished, so the pending timeout must not fire.
        engine.handler.removeCallbacksAndMessages(loadTimeoutToken)
        loadedAd = ad
        loadedAtMillis = SystemClock.elapsedRealtime()
        val floor = adUnitSpec.floor
        // IronSource and AdMob revenue is raised to at least the unit's floor, so price 0.5 with
        // floor 1.2 gives 1.2. MAX and other platforms keep the reported price.
        revenue = when (ad.platform) {
            AdPlatform.MAX -> ad.price
            AdPlatform.IronSource -> max(ad.price, floor)
            AdPlatform.AdMob -> max(ad.price, floor)
            else -> ad.price
        }
        // loaded event
        engine.sendMessageWithData(100,
            EventParams(ad, id = id))
        engine.handler.removeCallbacksAndMessages(cacheExpireToken)
        // With cacheExpireInSecond 30.0 this is 30000 and the task is posted at 30050 ms. The
        // extra 50 ms means isExpired's strict comparison already holds when the task runs. A
        // value of zero or less posts nothing.
        val cacheExpireInMillis = (config.cacheExpireInSecond * 1000).toLong()
        if (cacheExpireInMillis > 0) {
            // cache expiry
            HandlerCompat.postDelayed(engine.handler,
                AdLoadTask(this, 0),
                cacheExpireToken,
                cacheExpireInMillis + 50)
        }
    }

    override fun onAdCollapsed(ad: AdBase) {
    }

    override fun isExpired(): Boolean? {
        // A zero setting means cached ads never expire, whatever loadedAtMillis holds.
        if (config.cacheExpireInSecond == 0.0) {
            return false
        }
        // With no completed load the answer is null, meaning unknown rather than fresh.
        val loadedAtMillis: Long = loadedAtMillis ?: return null
        return SystemClock.elapsedRealtime() - loadedAtMillis >
                config.cacheExpireInSecond * 1000
    }

    private fun logLoaded(creativeId: String?, revenue: Double) {
        val loadStartMillis = loadStartMillis
        loadStartMillis ?: run {
            AsyncLogger.logWarning(
                "InterstitialBidder",
                "logLoaded but duration is null, ignored"
            )
            return
        }

        // Consumed here, so a repeated loaded callback only logs a warning.
        this.loadStartMillis = null
        val duration = SystemClock.elapsedRealtime() - loadStartMillis
        AdapterConflictChecker.trackLoaded(faUnitId,
            engine.adType,
            creativeId,
            config.aggregatorId,
            ad.adUnitId,
            duration,
            biddingRequest?.extraStats,
            biddingRequest?.requiredFloorPrice,
            revenue)
    }

    private fun logLoadFailed(errorCode: Int) {
        val loadStartMillis = loadStartMillis
        // Clears the start time as it reads it; without a start time, a warning is logged and
        // nothing is tracked.
        val duration: Long = loadStartMillis?.let {
            this.loadStartMillis = null
            SystemClock.elapsedRealtime() - it
        }
            ?: run {
                AsyncLogger.logWarning(
                    "InterstitialBidder",
                    "logLoadFailed but duration is null, ignored"
                )
                return
            }

        AdapterConflictChecker.trackLoadFailed(faUnitId,
            engine.adType,
            config.aggregatorId,
            ad.adUnitId,
            duration,
            errorCode,
            biddingRequest?.extraStats,
            biddingRequest?.requiredFloorPrice)
    }

    private fun logLoadRequest(cpm: Double?, extraStats: BiddingExtraStats?, reason: MabShowReason?) {
        AdapterConflictChecker.trackLoadRequest(faUnitId,
            engine.adType,
            config.aggregatorId,
            adUnitSpec.adUnitId,
            extraStats,
            cpm,
            reason)
    }

    override fun aggregatorId(): String {
        return config.aggregatorId
    }

    override fun toString(): String {
        return "InterstitialBidder[${aggregatorId()}" +
                "(${adUnitSpec.adUnitId})]"
    }
}
