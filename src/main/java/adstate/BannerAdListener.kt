/*
 * Turns a banner's AdListener callbacks into controller.onEvent calls with an EventParams, so the
 * controller's states receive them as messages. Only the ad, the load failure info or the display
 * error is set in each EventParams.
 */
package adstate

import ads.EventParams
import app.ads.model.AdBase
import app.ads.model.AdError2
import app.ads.model.AdListener
import app.ads.model.LoadFailedInfo
import app.ads.model.RewardInfo

/**
 * Kind 0: hands a banner's events to its controller's states as messages (100 loaded, 101 load
 * failed, 103 display failed, 104 displayed, 107 revenue paid).
 */
internal class BannerAdListener(private val controller: BannerController, private val kind: Int) : AdListener {
    override fun onAdLoaded(ad: AdBase) = controller.onEvent(EVENT_ON_DISPLAY_LOADED, EventParams(ad = ad))

    override fun onAdLoadFailed(loadFailedInfo: LoadFailedInfo) =
        controller.onEvent(EVENT_ON_LOAD_FAILED, EventParams(loadFailedInfo = loadFailedInfo))

    /**
     * The display is forwarded under EVENT_ON_WILL_SHOW with only the ad set.
     */
    override fun onAdDisplayed(ad: AdBase) = controller.onEvent(EVENT_ON_WILL_SHOW, EventParams(ad = ad))

    override fun onAdDisplayFailed(ad: AdBase, error: AdError2?) =
        controller.onEvent(EVENT_ON_DISPLAY_FAILED, EventParams(ad = ad, displayFailedInfo = error))

    override fun onAdRevenuePaid(ad: AdBase) = controller.onEvent(EVENT_ON_PAID_EVENT, EventParams(ad = ad))

    /**
     * Dropped here, like hides, rewards, expand and collapse, so no state receives these events
     * from a banner.
     */
    override fun onAdClicked(ad: AdBase) = Unit

    override fun onAdHidden(ad: AdBase) = Unit

    override fun onUserRewarded(ad: AdBase, reward: RewardInfo?) = Unit

    override fun onAdExpanded(ad: AdBase) = Unit

    override fun onAdCollapsed(ad: AdBase) = Unit
}
