package app.bridge2

import ads.AdStrategyController
import app.ads.model.AdBase
import app.ads.model.AdError2
import app.ads.model.RewardInfo

/**
 * Delivers an event of [ad] with its payload to the controller's listener: kind 27 display
 * failed (an AdError2), 28 rewarded (a RewardInfo).
 */
class DispatchRunnable(
    private val target: Any,
    private val ad: AdBase,
    private val payload: Any?,
    private val kind: Int,
) : Runnable {
    override fun run() {
        val listener = (target as AdStrategyController).listener ?: return
        when (kind) {
            27 -> listener.onAdDisplayFailed(ad, payload as AdError2?)
            else -> listener.onUserRewarded(ad, payload as RewardInfo?)
        }
    }
}
