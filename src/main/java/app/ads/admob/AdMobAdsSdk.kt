/*
 * Creates and caches the AdMob ad objects for this engine and starts the Mobile Ads SDK once. The
 * four caches live in the companion object, so every engine instance shares them, and they are
 * keyed by AdConfig.getCacheKey(). Each create method returns the cached object for a known key
 * and builds one otherwise. Banner and mrec objects are built with the activity passed on first
 * creation, the others with the engine's context.
 */
package app.ads.admob

import ads.bidding.SingletonProvider
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import banner.BannerAd
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import guru.ads.fusion.core.AdsProfile
import guru.ads.fusion.engine.AdPlatform
import app.ads.SdkInitCallback
import app.ads.config.BaseInterstitialAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import log.async.AsyncLogger
import app.ads.model.AdConfig
import app.ads.model.AdEngine
import mrec.MrecAdapterBase
import app.ads.rewarded.BaseRewardedAd
import java.util.concurrent.atomic.AtomicBoolean

class AdMobAdsSdk(val context: Context) :
    AdEngine() {
    val initialized = AtomicBoolean(false)
    private val handler = Handler(Looper.getMainLooper())

    override val platform = AdPlatform.AdMob

    companion object {
        @SuppressLint("StaticFieldLeak")
        var instance: AdMobAdsSdk? = null

        /** The one AdMob engine, made on first use. */
        fun obtain(context: Context): AdEngine = SingletonProvider(4, this).invoke(context) as AdEngine
        val interstitialAds = hashMapOf<String, Any>()
        val rewardedAds = hashMapOf<String, Any>()
        val bannerAds = hashMapOf<String, Any>()
        val nativeAds = hashMapOf<String, Any>()
    }

    override fun init(adsProfile: AdsProfile, onCompleted: SdkInitCallback) {
        // Only the first call proceeds; a repeated call logs and returns without ever invoking
        // onCompleted.
        if (initialized.compareAndSet(false, true).not()) {
            AsyncLogger.logWarning("AdMobAdsSdk", "call already initialized! ignore!", null)
            return
        }

        if (adsProfile.debugMode) {
            MobileAds.setRequestConfiguration(
                RequestConfiguration.Builder()
                    .setTestDeviceIds(listOf("ABCDEF012345")) // Add your device/emulator ID
                    .build()
            )
        }

        // The completion callback always reports success, whatever status the SDK hands back.
        CoroutineScope(Dispatchers.IO).launch {
            MobileAds.initialize(context) { initializationStatus ->
                onCompleted.invoke(this@AdMobAdsSdk, true)
            }
        }
    }

    /**
     * Serves this entry point with an AdMobBannerAd; AdMobBannerAd.destroy removes its entry from
     * bannerAds.
     */
    override fun createInterstitial(
        activity: Activity,
        adConfig: AdConfig
    ): BannerAd {
        // The same key returns the first banner, with the activity it was created with, until it
        // is destroyed.
        return bannerAds.getOrPut(adConfig.getCacheKey()) { AdMobBannerAd(activity, adConfig) }
            as BannerAd
    }

    /**
     * AdMobInterstitialAd.destroy only clears its state and keeps the map entry, so the same key
     * later yields that same object, which load can fill again.
     */
    override fun createBanner(adConfig: AdConfig): BaseInterstitialAd {
        return interstitialAds.getOrPut(adConfig.getCacheKey()) {
            AdMobInterstitialAd(context, adConfig)
        } as BaseInterstitialAd
    }

    override fun createRewarded(
        activity: Activity,
        adConfig: AdConfig
    ): MrecAdapterBase {
        // Mrec adapters are kept in nativeAds under the same kind of key.
        return nativeAds.getOrPut(adConfig.getCacheKey()) {
            AdmobMrecAdapter(activity, adConfig)
        } as MrecAdapterBase
    }

    override fun createAppOpen(adConfig: AdConfig): BaseRewardedAd {
        return rewardedAds.getOrPut(adConfig.getCacheKey()) { AdmobRewardedAdapter(context, adConfig) }
            as BaseRewardedAd
    }

}
