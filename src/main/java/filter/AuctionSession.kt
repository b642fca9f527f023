package filter

import ads.EventParams
import app.ads.model.AdConfig2
import app.ads.model.AdError2
import app.ads.model.AdListener
import app.ads.model.BidOutcome
import app.ads.model.LoadFailedInfo
import app.ads.request.AdLoadRequest
import app.interstitial.CallbackDispatcher
import app.midevio.auction.FusionBiddingSdk
import app.midevio.auction.MideVioAuctioneerJob
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import guru.ads.fusion.midevio.facebook.FacebookClientBid
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The client-bidding session behind a fusion-bidding ad: each load runs one auction
 * (MideVioAuctioneerJob) on the main thread, and its winner ad is kept as bidResult until it is
 * shown, fails or a newer load supersedes it (generation).
 */
class AuctionSession(
    sdk: FusionBiddingSdk,
    val adConfig: AdConfig2,
    val dispatcher: CallbackDispatcher,
) {
    val engine = sdk
    val generation = AtomicInteger(0)

    @Volatile
    var bidResult: BidOutcome? = null

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    private var running: Job? = null
    private var adType: AdType = AdType.Interstitial

    /** What the task runner's kind 10 reads of its target; a session has none. */
    val sink: Any? = null
    val name: Any? = null

    internal fun load(
        adType: AdType,
        requestData: AdLoadRequest?,
        adLoadFailedCallback: AdListener,
        obtainAdFunction: (FacebookClientBid, AdConfig2) -> BidOutcome,
        adLoadFailed: (LoadFailedInfo) -> Unit,
    ) {
        this.adType = adType
        reset()
        val job = MideVioAuctioneerJob(this, generation.incrementAndGet(), obtainAdFunction, requestData,
            adType, adLoadFailed, adLoadFailedCallback)
        running?.cancel()
        running = scope.launch { job.run(this) }
    }

    fun show(block: (BidOutcome) -> Boolean): Boolean = bidResult?.let(block) ?: false

    /** Drops the winner ad; a running auction still reports. */
    fun reset() {
        synchronized(this) {
            bidResult?.destroy()
            bidResult = null
        }
    }

    /** After the winner is hidden or failed: the next load starts a new auction. */
    fun reload() = reset()

    fun destroy() {
        generation.incrementAndGet()
        running?.cancel()
        reset()
    }

    fun failureMapper(error: AdError2): LoadFailedInfo =
        LoadFailedInfo(adConfig.engineId, AdPlatform.FusionBidding, adType, adConfig.adUnitId, error)

    /** The event forwarder's kind 0: the winner's events go to the ad that owns this session. */
    fun onEvent(code: Int, params: Any?) {
        dispatcher.dispatch(code, params as EventParams)
    }
}
