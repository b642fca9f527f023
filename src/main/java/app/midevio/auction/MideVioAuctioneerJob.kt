/*
 * Runs one bidding auction for an ad slot. Each bidder in the session's spec is asked for a bid,
 * and the highest price wins. Every bid is told whether it won, and the winner is turned into an
 * ad that is attached to the session and loaded. The generation captured at construction is
 * compared with the session's counter after bidding and again after building the ad, so a
 * superseded or cancelled auction leaves the session untouched. Failures pass through the
 * session's mapper and are delivered on the main dispatcher at most once per job.
 */
package app.midevio.auction

import ads.NoWinnerResult
import filter.AuctionSession
import guru.ads.fusion.midevio.MideVioSpec
import guru.ads.fusion.midevio.facebook.FacebookClientBid
import guru.ads.fusion.engine.AdType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import app.ads.request.AdLoadRequest
import app.ads.model.BidOutcome
import log.async.AsyncLogger
import app.ads.model.AdConfig2 as AdConfig
import app.ads.model.AdError2 as AdError
import app.interstitial.AdError2 as AdLoadError
import app.ads.model.AdListener
import app.ads.model.AdBase as BaseAd
import app.ads.model.LoadFailedInfo

class MideVioAuctioneerJob(
        private val loader: AuctionSession,
        private val generation: Int,
        private val bidLambda: (FacebookClientBid, AdConfig) -> BidOutcome,
        private val requestParams: AdLoadRequest?,
        private val format: AdType,
        private val failureLambda: (LoadFailedInfo) -> Unit,
        private val listener: AdListener,
) {
    // Ensures onLoadFailed is delivered at most once per run
    private var reported = false

    suspend fun run(scope: CoroutineScope) {
        try {
            val bidResults = ArrayList<FacebookClientBid>()
            // A null spec gives an empty bidder list, which ends in the no_winner failure if the
            // auction is still current.
            val bidders = FusionBiddingSdk.toBiddingSpec(loader.adConfig)?.bidders ?: emptyList()
            for (spec in bidders) {
                // Bidders are queried one after another, so the total wait is the sum of their
                // response times.
                val result = bidOne(spec)
                if (result != null) {
                    bidResults += result
                }
            }

            // Drop the results of a superseded or cancelled auction
            val isCurrent = loader.generation.get() == generation
            if (!(isCurrent && scope.isActive)) {
                return
            }
            // On equal prices the earlier bidder wins, because maxByOrNull keeps the first
            // maximum.
            val winner = bidResults.maxByOrNull { it.price }

            if (winner == null) {
                reportFailure(NoWinnerResult(0), "no_winner")
                return
            }

            for (bid in bidResults) {
                // Identity comparison marks only the chosen instance as the winner, even when
                // another bid has the same price.
                bid.reportOutcome(bid === winner)
            }

            val outcome = bidLambda(winner, loader.adConfig)
            // The check is repeated because bidLambda ran after the first check, and a stale
            // outcome is destroyed instead of being attached.
            if (loader.generation.get() == generation && scope.isActive) {
                synchronized(loader) {
                    loader.bidResult = outcome
                    (outcome as BaseAd).setListener(listener)
                }
                // When load returns false, the session is reset before the failure is reported.
                if (!outcome.load(requestParams)) {
                    loader.reset()
                    reportFailure(AdLoadError(31, 3, null, null), "real_ad_load_false")
                }
            } else {
                outcome.destroy()
                return
            }
        } catch (error: Throwable) {
            // Exceptions from a stale or cancelled run, including cancellation itself, are
            // swallowed without a reset or a report.
            if (loader.generation.get() == generation && scope.isActive) {
                loader.reset()
                val message = error.message ?: "Fusion bidding load failed"
                reportFailure(AdLoadError(25, 3, message, error), "coroutine_exception")
            }
        }
    }

    private suspend fun bidOne(spec: MideVioSpec): FacebookClientBid? {
        return try {
            // The request's floor takes precedence, and a null request or null floorPrice falls
            // back to the config's default.
            val floor = requestParams?.floorPrice ?: loader.adConfig.requiredDefaultFloorPrice
            loader.engine.requestBid(spec, BiddingRequest(format, floor)) as FacebookClientBid?
        } catch (_: Throwable) {
            null
        }
    }

    private suspend fun reportFailure(info: AdError, reason: String) {
        // The error is mapped before the duplicate check, so suppressed reports still log its
        // error code.
        val mapped = loader.failureMapper(info)
        if (reported) {
            AsyncLogger.logDebug("MideVioAuctioneer", "suppress duplicate onLoadFailed generation=$generation adUnitId=${loader.adConfig.adUnitId} reason=$reason errorCode=${mapped.error?.getErrorCode()}")
            return
        }
        reported = true
        try {
            withContextCall(mapped)
        } catch (error: Throwable) {
            AsyncLogger.logWarning("MideVioAuctioneer", "onLoadFailed callback threw generation=$generation adUnitId=${loader.adConfig.adUnitId} reason=$reason errorCode=${mapped.error?.getErrorCode()} message=${error.message}", error)
        }
    }

    private suspend fun withContextCall(mapped: LoadFailedInfo) {
        // With the immediate dispatcher, the callback runs without a redispatch when the caller is
        // already on the main thread.
        withContext(Dispatchers.Main.immediate) {
            failureLambda(mapped)
        }
    }
}
