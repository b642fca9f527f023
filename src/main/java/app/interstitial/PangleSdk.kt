/*
 * Provides the Pangle ad engine. It starts the Pangle mediation SDK once and hands out cached ad
 * objects. init guards against repeat calls with an atomic flag and reports the result through
 * SdkInitCallback. createBanner and createAppOpen return one cached object per config cache key,
 * held in companion maps that every PangleSdk instance shares. The other factory methods produce
 * nothing for this engine.
 */
package app.interstitial

import ads.bidding.SingletonProvider
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.ads.SdkInitCallback
import app.ads.model.AdConfig2
import app.ads.model.AdEngine
import app.ads.config.BaseInterstitialAd
import app.ads.rewarded.BaseRewardedAd
import banner.BannerAd
import com.bytedance.sdk.openadsdk.api.init.PAGMConfig
import com.bytedance.sdk.openadsdk.api.init.PAGMSdk
import guru.ads.fusion.core.AdsProfile
import guru.ads.fusion.engine.AdPlatform
import log.async.AsyncLogger
import mrec.MrecAdapterBase
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

class PangleSdk(
    context: Context
) : AdEngine() {

    private val context: Context = context
    private val initialized = AtomicBoolean(false)

    val mainHandler: Handler = Handler(Looper.getMainLooper())

    override val platform: AdPlatform = AdPlatform.Pangle


    override fun init(adsProfile: AdsProfile, onCompleted: SdkInitCallback) {
        // Only the first call gets past this flag, even if that call then fails on a blank app id.
        // Every later call just logs and never invokes onCompleted.
        if (initialized.compareAndSet(false, true)) {
            val pangleAppId = adsProfile.pangleAppId
            if (pangleAppId.isNullOrBlank()) {
                logWarning("pangleAppId isNullOrBlank")
                // This failure is reported at once on the caller's thread, while the SDK paths
                // report through the main handler.
                onCompleted.invoke(this, false)
                return
            }
            val config = PAGMConfig.Builder()
                .appId(pangleAppId)
                .debugLog(adsProfile.debugMode)
                .build()
            logInfo("Pangle mediation start initializing")
            PAGMSdk.init(context, config, PangleInitCallback(this, onCompleted))
        } else {
            logWarning("call already initialized! ignore!")
        }
    }

    override fun createInterstitial(activity: Activity, adConfig: AdConfig2): BannerAd? {
        return null
    }

    /**
     * The same cache key always returns the same PangleInterstitialAd, so its session state is
     * shared by every caller using that key.
     */
    override fun createBanner(adConfig: AdConfig2): BaseInterstitialAd {
        return rewardedAds.getOrPut(adConfig.getCacheKey()) {
            PangleInterstitialAd(adConfig)
        }
    }

    override fun createRewarded(activity: Activity,adConfig: AdConfig2): MrecAdapterBase? {
        return null
    }

    /**
     * This is cached per key the same way, but in a separate map.
     */
    override fun createAppOpen(adConfig: AdConfig2): BaseRewardedAd {
        return appOpenAds.getOrPut(adConfig.getCacheKey()) {
            PangleRewardedAdapter(adConfig)
        }
    }

    fun logError(message: String) {
        AsyncLogger.logError(TAG, message, null)
    }

    fun logInfo(message: String) {
        AsyncLogger.logInfo(TAG, message)
    }

    private fun logWarning(message: String) {
        AsyncLogger.logWarning(TAG, message, null)
    }

    companion object {
        private const val TAG = "PangleAdsSdk"

        /**
         * Volatile so that a write made on one thread is seen by the others.
         */
        @Volatile
        var instance: PangleSdk? = null

        /** The one Pangle engine, made on first use. */
        fun obtain(context: Context): AdEngine = SingletonProvider(6, this).invoke(context) as AdEngine
        /**
         * Both caches live in the companion, so they outlast any single PangleSdk instance and are
         * shared between instances.
         */
        private val rewardedAds = HashMap<String, BaseInterstitialAd>()
        private val appOpenAds = HashMap<String, BaseRewardedAd>()
    }
}
