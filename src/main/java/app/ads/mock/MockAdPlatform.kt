package app.ads.mock

import ads.bidding.SingletonProvider
import android.app.Activity
import android.content.Context
import app.ads.SdkInitCallback
import app.ads.config.BaseInterstitialAd
import app.ads.model.AdConfig
import app.ads.model.AdEngine
import app.ads.rewarded.BaseRewardedAd
import banner.BannerAd
import guru.ads.fusion.core.AdsProfile
import guru.ads.fusion.engine.AdPlatform
import mrec.MrecAdapterBase

/**
 * The maker's mock ad network (platform MOCK): it serves MRec ads without any ad SDK. Its loads
 * fail when the profile asks for failed loads (force_load_failed).
 */
class MockAdPlatform : AdEngine() {
    override val platform: AdPlatform = AdPlatform.Mock

    @Volatile
    var forceLoadFailed = false
        private set

    override fun init(rawProfile: AdsProfile, callback: SdkInitCallback) {
        forceLoadFailed = rawProfile.forceLoadFailed == true
        callback.invoke(this, true)
    }

    override fun createInterstitial(activity: Activity, adConfig: AdConfig): BannerAd? = null

    override fun createBanner(adConfig: AdConfig): BaseInterstitialAd? = null

    override fun createRewarded(activity: Activity, adConfig: AdConfig): MrecAdapterBase = MockMrecAd(this, activity, adConfig)

    override fun createAppOpen(adConfig: AdConfig): BaseRewardedAd? = null

    companion object {
        @Volatile
        var instance: MockAdPlatform? = null

        /** The one mock engine, made on first use. */
        fun obtain(context: Context): AdEngine = SingletonProvider(8, this).invoke(context) as AdEngine
    }
}
