/*
 * Writes one info line under the MabBidding tag for each stage of a bid: the request, the load and
 * the failure. Each line starts with the stage word, the unit, the ad type name and the
 * aggregatorId/adUnitId pair. It then adds floor, duration, revenue or error code and the extra
 * stats in their string forms, so null values print as null.
 */
package analytics

import ads.bidding.MabBiddingRequestExtraStats
import ads.bidding.MabShowReason
import guru.ads.fusion.engine.AdType
import log.async.AsyncLogger

/** Logs each MAB bid: its request, and how and when it loaded or failed. */
object AdapterConflictChecker {
    private const val TAG = "MabBidding"

    fun trackLoadRequest(faUnitId: String, adType: AdType, aggregatorId: String, adUnitId: String,
                         extraStats: MabBiddingRequestExtraStats?, floor: Double?, reason: MabShowReason?) {
        AsyncLogger.logInfo(TAG, "request $faUnitId ${adType.name} $aggregatorId/$adUnitId floor=$floor reason=$reason $extraStats")
    }

    fun trackLoaded(faUnitId: String, adType: AdType, creativeId: String?, aggregatorId: String, adUnitId: String,
                    durationMs: Long, extraStats: MabBiddingRequestExtraStats?, floor: Double?, revenue: Double) {
        AsyncLogger.logInfo(TAG, "loaded $faUnitId ${adType.name} $aggregatorId/$adUnitId creative=$creativeId in ${durationMs}ms floor=$floor revenue=$revenue $extraStats")
    }

    fun trackLoadFailed(faUnitId: String, adType: AdType, aggregatorId: String, adUnitId: String, durationMs: Long,
                        errorCode: Int, extraStats: MabBiddingRequestExtraStats?, floor: Double?) {
        // The error code is printed as the raw number it arrives as.
        AsyncLogger.logInfo(TAG, "load failed $faUnitId ${adType.name} $aggregatorId/$adUnitId in ${durationMs}ms code=$errorCode floor=$floor $extraStats")
    }
}
