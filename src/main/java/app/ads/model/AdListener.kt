package app.ads.model

/**
 * Receives the events of an ad. AdBase's notify methods call these, and the engines and the
 * Flutter event forwarder implement them.
 */
interface AdListener {
    fun onAdLoaded(ad: AdBase)
    fun onAdLoadFailed(loadFailedInfo: LoadFailedInfo)
    fun onAdDisplayed(ad: AdBase)
    fun onAdDisplayFailed(ad: AdBase, error: AdError2?)
    fun onAdClicked(ad: AdBase)
    fun onAdHidden(ad: AdBase)
    fun onUserRewarded(ad: AdBase, reward: RewardInfo?)
    fun onAdRevenuePaid(ad: AdBase)
    fun onAdExpanded(ad: AdBase)
    fun onAdCollapsed(ad: AdBase)
}
