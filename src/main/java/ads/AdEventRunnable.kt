package ads

import app.ads.model.AdBase

/**
 * Delivers one event of [ad] to the controller's listener on the main looper: 0 and 1 loaded,
 * 2 hidden, 3 rewarded, 4 clicked, 5 revenue paid, 6 displayed.
 */
class AdEventRunnable(
    private val controller: AdStrategyController,
    private val ad: AdBase,
    private val kind: Int,
) : Runnable {
    override fun run() {
        val listener = controller.listener ?: return
        when (kind) {
            0, 1 -> listener.onAdLoaded(ad)
            2 -> listener.onAdHidden(ad)
            3 -> listener.onUserRewarded(ad, null)
            4 -> listener.onAdClicked(ad)
            5 -> listener.onAdRevenuePaid(ad)
            else -> listener.onAdDisplayed(ad)
        }
    }
}
