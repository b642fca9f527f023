/*
 * Starts the ironSource LevelPlay SDK for the ad engine and makes ad objects keyed by their
 * AdConfig2 cache key. init first rejects a conflicting adapter set, then lets only one start
 * through the initialized flag. It then needs a non-blank app key before it registers the
 * lifecycle tracker, applies debug settings and calls LevelPlay.init, whose listener reports
 * success or failure through onCompleted. Each create method looks up a companion map and makes
 * and stores an object on a miss, so later calls with the same key get the same object. The maps,
 * the lifecycle tracker and the impression registry live in the companion and are shared by every
 * instance in the process.
 */
package ads.ironsource

import ads.bidding.SingletonProvider
import conflict.AdapterConflictChecker
import android.app.Activity
import android.content.Context
import app.ads.SdkInitCallback
import app.ads.config.BaseInterstitialAd
import app.ads.model.AdConfig2
import app.ads.model.AdEngine
import app.ads.rewarded.BaseRewardedAd
import banner.BannerAd
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.integration.IntegrationHelper
import com.unity3d.mediation.LevelPlay
import com.unity3d.mediation.LevelPlayConfiguration
import com.unity3d.mediation.LevelPlayInitError
import com.unity3d.mediation.LevelPlayInitListener
import com.unity3d.mediation.LevelPlayInitRequest
import guru.ads.fusion.core.AdsProfile
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.utils.IronSourceAdapterConflictException
import kotlin.jvm.internal.e0_2
import log.async.AsyncLogger
import mrec.MrecAdapterBase
import java.util.concurrent.atomic.AtomicBoolean

class IronSourceAds(val context: Context) : AdEngine() {
    override val platform: AdPlatform = AdPlatform.IronSource
    private val initialized = AtomicBoolean(false)

    override fun init(
        adsProfile: AdsProfile,
        onCompleted: SdkInitCallback
    ) {
        try {
            // A conflict returns before the initialized flag is set, so a later call can still try
            // again.
            AdapterConflictChecker.check(adsProfile.adPlatforms)
        } catch (e: IronSourceAdapterConflictException) {
            AsyncLogger.logError("IronSourceAdsSdk", "ironsource adapter conflict!", e)
            onCompleted.invoke(this@IronSourceAds, false)
            return
        }
        // A repeat call logs a warning and returns without invoking onCompleted.
        if (!initialized.compareAndSet(
                false, true
            )
        ) {
            AsyncLogger.logWarning(
                "IronSourceAdsSdk",
                "call already initialized! ignore!",
                null
            )
            return;
        }


        val ironSourceAppKey = adsProfile.ironSourceAppKey;
        // The flag is already set by this point, so a blank key reports false once and later calls
        // do not retry.
        if (!ironSourceAppKey.isNullOrBlank()) {
            val context = context;
            lifecycleTracker.regIron(context);
            if (adsProfile.debugMode) {
                IronSource.setAdaptersDebug(true)
                IntegrationHelper.validateIntegration(context)
                IronSource.setMetaData("is_test_suite", "enable")
            }

            val initRequestBuilder = LevelPlayInitRequest.Builder(adsProfile.ironSourceAppKey)
            // An empty userId is left off the request and only logged.
            if (adsProfile.userId.isNotEmpty()) {
                initRequestBuilder.withUserId(adsProfile.userId)
                AsyncLogger.logDebug(
                    "IronSourceAdsSdk",
                    "set userId " + adsProfile.userId + " success"
                )
            } else {
                AsyncLogger.logDebug("IronSourceAdsSdk", "userId is null")
            }

            val initRequest = initRequestBuilder.build()
            val initRef = e0_2(0)
            LevelPlay.init(
                context,
                initRequest,
                object : LevelPlayInitListener {
                    override fun onInitFailed(error: LevelPlayInitError) {
                        onCompleted.invoke(this@IronSourceAds, false)
                    }

                    override fun onInitSuccess(configuration: LevelPlayConfiguration) {
                        onCompleted.invoke(this@IronSourceAds, true)
                    }
                })
        } else {
            AsyncLogger.logWarning("IronSourceAdsSdk", "ironSourceAppKey isNullOrBlank", null)
            onCompleted.invoke(this@IronSourceAds, false)
        }
    }

    override fun createInterstitial(activity: Activity, adConfig: AdConfig2): BannerAd {
        // A cached object keeps the activity from its first creation, so a later call with the
        // same cache key and another activity returns that same UlpBanner.
        var ads: BannerAd? =
            bannerAds[adConfig.getCacheKey()] as BannerAd?
        if (ads == null) {
            ads = UlpBanner(activity, adConfig, impressionListener)
            bannerAds[adConfig.getCacheKey()] = ads
        }
        return ads
    }

    override fun createBanner(adConfig: AdConfig2): BaseInterstitialAd {
        var ads: BaseInterstitialAd? =
            interstitialAds[adConfig.getCacheKey()] as BaseInterstitialAd?
        if (ads == null) {
            // Built from the engine's context rather than an activity, so no activity is needed to
            // create it.
            ads = UlpInterstitial(context, adConfig, impressionListener)
            interstitialAds[adConfig.getCacheKey()] = ads
        }
        return ads
    }


    override fun createRewarded(activity: Activity, adConfig: AdConfig2): MrecAdapterBase {
        var ads: MrecAdapterBase? =
            rewardedAds[adConfig.getCacheKey()] as MrecAdapterBase?
        if (ads == null) {
            ads = UlpMrec(activity, adConfig, impressionListener)
            rewardedAds[adConfig.getCacheKey()] = ads
        }
        return ads
    }

    override fun createAppOpen(adConfig: AdConfig2): BaseRewardedAd {
        // IronSourceRewardedAd objects are cached in nativeAds, not rewardedAds, which holds the
        // UlpMrec objects.
        var ads: BaseRewardedAd? =
            nativeAds[adConfig.getCacheKey()] as BaseRewardedAd?
        if (ads == null) {
            ads = IronSourceRewardedAd(context, adConfig, impressionListener)
            nativeAds[adConfig.getCacheKey()] = ads
        }
        return ads
    }

    companion object {
        @Volatile
        var instance: IronSourceAds? = null
        val defaultState = SdkState()
        private val interstitialAds = HashMap<String?, Any?>()
        private val nativeAds = HashMap<String?, Any?>()
        private val bannerAds = HashMap<String?, Any?>()
        private val rewardedAds = HashMap<String?, Any?>()
        private val lifecycleTracker = ActivityLifecycleTracker()
        private val impressionListener: ImpressionRegistry

        /**
         * Runs once when the class is first initialized, so the impression registry is added to
         * IronSource a single time and shared by every ad created here.
         */
        init {
            impressionListener = ImpressionRegistry()
            IronSource.addImpressionDataListener(impressionListener)
        }

        /** The one ironSource engine of the process, made on first use. */
        fun obtain(context: Context): AdEngine = SingletonProvider(5, defaultState).invoke(context) as AdEngine
    }

}
