/*
 * Defines what each ad network engine provides. This covers SDK setup from a profile, reported
 * through a callback, and the engine's platform. It also covers optional preloading, a factory per
 * ad format and an optional loader.
 */
package app.ads.model

import android.app.Activity
import app.ads.SdkInitCallback
import app.ads.rewarded.BaseRewardedAd
import app.ads.config.BaseInterstitialAd
import banner.BannerAd
import guru.ads.fusion.core.AdsProfile
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import mrec.MrecAdapterBase

abstract class AdEngine {
    abstract fun init(
        rawProfile: AdsProfile,
        callback: SdkInitCallback,
    )

    abstract val platform: AdPlatform
    /**
     * By default this does nothing and reports success, so only engines that preload need to
     * override it.
     */
    open fun preload(adType: AdType, adConfig: AdConfig): Result<Unit> { return Result.success(Unit) }
    // Named as the engines name them: banner from createInterstitial, interstitial from
    // createBanner, MRec from createRewarded, rewarded from createAppOpen. Null: not served.
    abstract fun createInterstitial(activity: Activity, adConfig: AdConfig): BannerAd?
    abstract fun createBanner(adConfig: AdConfig): BaseInterstitialAd?
    abstract fun createRewarded(activity: Activity, adConfig: AdConfig): MrecAdapterBase?
    abstract fun createAppOpen(adConfig: AdConfig): BaseRewardedAd?

    open fun createLoader(adConfig: AdConfig): AdBase? {
        // By default an engine offers no loader unless it overrides this.
        return null
    }
}
