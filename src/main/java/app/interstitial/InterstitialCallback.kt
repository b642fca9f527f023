/*
 * Forwards the Pangle interstitial's interaction events to the owning PangleInterstitialAd, but
 * only for the session this callback was created with. Each handler first asks findActiveState for
 * that session. If it gets nothing, it logs the event as stale and drops it. Dismissal and show
 * failure end the session through clearState after notifying, so any later events from the same ad
 * are ignored.
 */
package app.interstitial

import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionCallback
import com.bytedance.sdk.openadsdk.api.model.PAGAdEcpmInfo
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel

class InterstitialCallback(
    private val owner: PangleInterstitialAd,
    private val sessionId: Long
) : PAGInterstitialAdInteractionCallback() {

    override fun onAdClicked() {
        val state = owner.findActiveState(sessionId) ?: run {
            owner.logDebug("Ignoring stale Pangle interstitial ad clicked callback")
            return
        }

        owner.logDebug("Pangle interstitial ad was clicked")
        owner.notifyAdClicked(owner.toAdResult(state))
    }

    override fun onAdDismissed() {
        val state = owner.findActiveState(sessionId) ?: run {
            owner.logDebug("Ignoring stale Pangle interstitial ad dismissed callback")
            return
        }

        owner.logDebug("Pangle interstitial ad dismissed")
        owner.notifyAdHidden(owner.toAdResult(state))
        // Clearing after the notify lets the hidden result be built from a still-current state. It
        // also detaches this callback and advances the session counter.
        owner.clearState(state)
    }

    override fun onAdReturnRevenue(pagAdEcpmInfo: PAGAdEcpmInfo) {
        val state = owner.findActiveState(sessionId) ?: run {
            owner.logDebug("Ignoring stale Pangle interstitial ad revenue callback")
            return
        }

        owner.logDebug("Pangle interstitial ad revenue returned")
        // The ecpm info is stored before toAdResult, so this result and every later result for the
        // session carry it.
        state.revenueInfo = pagAdEcpmInfo
        owner.notifyAdRevenuePaid(owner.toAdResult(state))
    }

    override fun onAdShowFailed(pagErrorModel: PAGErrorModel) {
        val state = owner.findActiveState(sessionId) ?: run {
            owner.logDebug("Ignoring stale Pangle interstitial ad show failed callback")
            return
        }

        owner.logError("Pangle interstitial ad show failed: code=${pagErrorModel.errorCode}, message=${pagErrorModel.errorMessage}", null)
        owner.notifyAdDisplayFailed(
            owner.toAdResult(state),
            AdError2(
                errorCode = pagErrorModel.errorCode,
                errorMessage = pagErrorModel.errorMessage
            )
        )
        // A failed show ends the session just as a dismissal does.
        owner.clearState(state)
    }

    override fun onAdShowed() {
        val state = owner.findActiveState(sessionId) ?: run {
            owner.logDebug("Ignoring stale Pangle interstitial ad showed callback")
            return
        }

        owner.logDebug("Pangle interstitial ad recorded an impression")
        owner.notifyAdDisplayed(owner.toAdResult(state))
    }
}
