/*
 * Loads and shows Pangle rewarded ads, using a generation counter to tell current events from
 * stale ones. load bumps the counter and passes it to the load callback. doShow shows whatever
 * state currentAd holds. destroy, like a dismiss in the interaction callback, clears currentAd and
 * bumps the counter, so anything holding an older number gets nothing from findCurrentAd.
 */
package app.interstitial

import android.app.Activity
import app.ads.request.AdLoadRequest
import app.bridge.PangleAdLoadCallback
import app.ads.model.AdConfig2
import app.ads.rewarded.BaseRewardedAd
import app.ads.rewarded.RewardedShowRequest
import util.SafeRunner
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAd
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedRequest
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

class PangleRewardedAdapter(
    val adConfig: AdConfig2,
) : BaseRewardedAd(
    adConfig.engineId,
    adConfig.adUnitId,
    AdPlatform.Pangle,
) {

    var currentAd: PangleRewardedState? = null
    var generation: Long = 0

    override fun doShow(activity: Activity, showRequest: RewardedShowRequest?): Boolean = SafeRunner.runSafely(
        {
            // This throws IllegalStateException when nothing is held, and the second lambda logs
            // that failure.
            val state = checkNotNull(currentAd) { "Pangle rewarded ad is not ready" }
            // The show request is stored before showing so that toRewardedAd can use its placement
            // as the title in later callbacks.
            state.lastShowRequest = showRequest
            state.ad.show(activity)
        },
        { error ->
            logError("show Pangle rewarded ad failed", error)
        },
    )

    override fun load(adLoadRequest: AdLoadRequest?): Boolean = runCatching {
        // Each load takes a fresh number, so an earlier request's number no longer equals
        // generation.
        val requestGeneration = ++generation

        PAGRewardedAd.loadAd(
            adConfig.adUnitId,
            PAGRewardedRequest(),
            PangleAdLoadCallback(this, requestGeneration, 1),
        )
        true
    }.getOrElse { error ->
        logError("load Pangle rewarded ad failed", error)
        false
    }

    override fun destroy(): Boolean {
        // Detaching the callback and bumping generation keeps events from the dropped ad away from
        // listeners.
        currentAd?.ad?.setAdInteractionCallback(null)
        currentAd = null
        generation++
        return true
    }

    fun findCurrentAd(requestGeneration: Long): PangleRewardedState? {
        val state = currentAd ?: return null
        // Both generation and the state's sessionId must equal the caller's number. For example, a
        // callback built at 3 gets null once a new load has moved generation to 4.
        return state.takeIf { generation == requestGeneration && it.sessionId == requestGeneration }
    }

    fun toRewardedAd(state: PangleRewardedState): PangleRewardedAd = PangleRewardedAd(
        engineId = engineId,
        adType = AdType.Rewarded,
        adUnitId = adConfig.adUnitId,
        originAd = state.ad,
        ecpmInfo = state.revenueInfo,
        placement = state.lastShowRequest?.placement,
    )
}
