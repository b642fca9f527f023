package app.ads.model

import android.app.Activity
import app.ads.SdkInitCallback
import app.ads.rewarded.BaseRewardedAd
import app.ads.config.BaseInterstitialAd
import ads.adapter.MaxNativeAd2
import banner.BannerAd
import guru.ads.fusion.core.AdsProfile
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import mrec.MrecAdapterBase

/**
 * The ad factories take an AdConfig, whose getCacheKey combines engineId, adUnitId and the Amazon
 * slot.
 */
abstract class AdEngine {
    abstract fun init(
        rawProfile: AdsProfile,
        callback: SdkInitCallback,
    )

    abstract fun getPlatform(): AdPlatform
    /**
     * By default this succeeds without doing anything; engines override it to preload.
     */
    open fun preload(adType: AdType, adConfig: AdConfig): Result<Unit> { return Result.success(Unit) }
    abstract fun createRewarded(activity: Activity, adConfig: AdConfig): BaseRewardedAd
    abstract fun createInterstitial(activity: Activity, adConfig: AdConfig): BaseInterstitialAd
    abstract fun createBanner(adConfig: AdConfig): BannerAd
    abstract fun createAppOpen(adConfig: AdConfig): MrecAdapterBase

    /**
     * Returns null when this engine creates no native loader.
     */
    open fun createLoader(adConfig: AdConfig): MaxNativeAd2? {
        return null
    }
}
