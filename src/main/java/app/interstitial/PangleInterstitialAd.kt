/*
 * Loads and shows one Pangle interstitial per session. A session is identified by sessionCounter,
 * which load, destroy and clearState advance. Callbacks carry the session id they were created
 * with, and findActiveState rejects any id that is no longer current. The ad's events are turned
 * into results by toAdResult.
 */
package app.interstitial

import android.app.Activity
import app.ads.config.BaseInterstitialAd
import app.ads.config.InterstitialShowRequest
import app.ads.model.AdConfig2
import app.bridge.PangleAdLoadCallback
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAd
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialRequest
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import app.ads.request.AdLoadRequest
import util.SafeRunner

class PangleInterstitialAd(
    val adConfig: AdConfig2
) : BaseInterstitialAd(adConfig.engineId, adConfig.adUnitId, AdPlatform.Pangle) {

    override fun load(request: AdLoadRequest?): Boolean {
        // Advancing before the load binds the new load callback to a fresh session. For example,
        // the counter moves from 3 to 4 and the callback gets 4, so anything still holding 3
        // becomes stale.
        sessionCounter += 1L
        return runCatching {
            PAGInterstitialAd.loadAd(
                adConfig.adUnitId,
                PAGInterstitialRequest(),
                PangleAdLoadCallback(this, sessionCounter, 2)
            )
        }.onFailure {
            logError("load Pangle interstitial ad failed", it)
        }.isSuccess
    }

    override fun show(activity: Activity, showRequest: Any?): Boolean {
        val request = showRequest as InterstitialShowRequest?
        return SafeRunner.runSafely({
            // With no loaded state, the block ends without showing anything.
            val state = currentState ?: return@runSafely Unit
            state.lastShowRequest = request
            state.ad.show(activity)
        }, { error ->
            logError("Pangle interstitial ad failed to show", error)
            // A thrown show error is reported as a display failure for the current state, and then
            // that state is cleared.
            currentState?.let { state ->
                notifyAdDisplayFailed(
                    toAdResult(state),
                    AdError2(25, 4, error.message ?: "Show Pangle interstitial failed", error)
                )
            }
            currentState?.let { state ->
                clearState(state)
            }
        })
    }

    override fun destroy(): Boolean {
        // Detaching the callback and advancing the counter make any callbacks still in flight
        // stale.
        currentState?.ad?.setAdInteractionCallback(null)
        currentState = null
        sessionCounter += 1L
        return true
    }

    var currentState: InterstitialState? = null
    var sessionCounter: Long = 0L

    // Only the state of the current session may receive callbacks.
    fun findActiveState(sessionId: Long): InterstitialState? {
        val state = currentState ?: return null
        // Both must match. A state from session 4 is rejected once the counter has moved to 5.
        if (sessionCounter != sessionId || state.sessionId != sessionId) return null
        return state
    }

    fun clearState(state: InterstitialState) {
        state.ad.setAdInteractionCallback(null)
        // The callback is always detached, but the session only ends if this state is still the
        // current one.
        if (currentState === state) {
            currentState = null
            sessionCounter += 1L
        }
    }

    /**
     * Placement is null when the ad was never shown with a request, and ecpmInfo is null until
     * revenue is reported.
     */
    fun toAdResult(state: InterstitialState): PangleRewardedAd {
        return PangleRewardedAd(
            engineId = engineId,
            adType = AdType.Interstitial,
            adUnitId = adConfig.adUnitId,
            originAd = state.ad,
            ecpmInfo = state.revenueInfo,
            placement = state.lastShowRequest?.placement
        )
    }
}
