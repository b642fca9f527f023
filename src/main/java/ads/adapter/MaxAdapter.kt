/*
 * Sets up the MAX mediation SDK and the partner SDKs around it, then serves as the factory for
 * MAX-backed ad objects. init runs once per instance. It registers Amazon, applies a PubMatic
 * store URL and spreads a UID2 token to several partners and to ChainedApiContext. It then builds
 * the AppLovin configuration with segments and settings and starts initialization through a
 * DelegatingCallback that wraps onCompleted. Three factory methods reuse objects from the
 * companion's concurrent maps, keyed by adConfig.getCacheKey(). The other two build a new object
 * on every call.
 */
package ads.adapter

import ads.bidding.SingletonProvider
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import app.ads.SdkInitCallback
import ads.bridge.DelegatingCallback
import app.ads.model.AdConfig2
import app.ads.model.AdEngine
import apicontext.ChainedApiContext
import banner.BannerAd
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.MRAIDPolicy
import com.applovin.mediation.MaxSegment
import com.applovin.mediation.MaxSegmentCollection
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration
import com.inmobi.sdk.InMobiSdk
import com.pubmatic.sdk.common.OpenWrapSDK
import com.pubmatic.sdk.common.models.POBApplicationInfo
import com.pubmatic.sdk.common.models.POBExternalUserId
import com.tradplus.ads.base.network.TPSettingManager
import com.tradplus.ads.base.network.response.UserDataInfo
import guru.ads.fusion.core.AdsProfile
import guru.ads.fusion.engine.AdPlatform
import app.ads.config.BaseInterstitialAd
import java.net.URL
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.e0_2
import log.async.AsyncLogger
import mrec.MrecAdapterBase
import org.json.JSONObject
import app.ads.rewarded.BaseRewardedAd

class MaxAdapter(private val context: Context) : AdEngine() {

    companion object {
        var instance: MaxAdapter? = null

        /** The one MAX engine, made on first use from the application context. */
        fun obtain(context: Context): AdEngine = SingletonProvider(3, this).invoke(context.applicationContext) as AdEngine

        /**
         * These caches are shared by all instances for the life of the process. createBanner fills
         * interstitialCache with MaxInterstitialAdapter objects. createAppOpen fills appOpenCache
         * with MaxRewardedAdAdapter objects, and createLoader fills nativeCache with MaxNativeAd2
         * objects.
         */
        @JvmField
        val interstitialCache: MutableMap<String, Any> = ConcurrentHashMap()
        @JvmField
        val appOpenCache: MutableMap<String, Any> = ConcurrentHashMap()
        @JvmField
        val nativeCache: MutableMap<String, Any> = ConcurrentHashMap()
    }

    /**
     * The first init call sets this flag whatever its outcome, and later calls log and return.
     */
    private val initialized = AtomicBoolean(false)

    init {
        Handler(Looper.getMainLooper())
    }

    override val platform = AdPlatform.MAX

    override fun init(adsProfile: AdsProfile, onCompleted: SdkInitCallback) {
        // The flag is taken before the SDK key is checked, so a call with a blank maxSdkKey still
        // uses up the single attempt. Neither early return calls onCompleted.
        if (!initialized.compareAndSet(false, true)) {
            AsyncLogger.logWarning("MaxAdsSdk", "call already initialized! ignore!", null)
            return
        }
        if (adsProfile.maxSdkKey.isNullOrBlank()) {
            AsyncLogger.logWarning("MaxAdsSdk", "maxSdkKey isNullOrBlank", null)
            return
        }

        val context: Context = this.context


        run {
            val appId = adsProfile.amazonAppId
            // Amazon is registered only when an app id is set, and its logging follows debugMode.
            if (!appId.isNullOrBlank()) {
                AdRegistration.getInstance(adsProfile.amazonAppId, context)
                AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
                AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
                AdRegistration.useGeoLocation(true)
                AdRegistration.enableLogging(adsProfile.debugMode)
            }
        }

        run {
            val storeUrl = adsProfile.pubmaticStoreUrl
            if (!storeUrl.isNullOrBlank()) {
                val applicationInfo = POBApplicationInfo()
                // If URL cannot parse the store URL, the error is logged and the application info
                // is still passed to OpenWrap without it.
                try {
                    applicationInfo.setStoreURL(URL(storeUrl))
                } catch (t: Throwable) {
                    AsyncLogger.logWarning("MaxAdsSdk", "set pubmatic Store url error $t", null)
                }
                OpenWrapSDK.setApplicationInfo(applicationInfo)

            }
        }

        // 初始化 uid2
        if (adsProfile.uid2Token != null) {
            val uid2Token = adsProfile.uid2Token
            // An empty token is skipped. The token stored in logPrefix is what BannerAction later
            // puts on each MaxAdView as uid2_token. InMobi and OpenWrap get it under the
            // uidapi.com source, and TradPlus gets it as the advertising token.
            if (!uid2Token.isNullOrEmpty()) {
                ChainedApiContext.logPrefix = uid2Token
                val msg = "set uid2Token success"
                AsyncLogger.logDebug("MaxAdsSdk", msg)

                InMobiSdk.setPublisherProvidedUnifiedId(JSONObject().apply { put("uidapi.com", uid2Token) })

                OpenWrapSDK.addExternalUserId(POBExternalUserId("uidapi.com", uid2Token!!).apply {atype = 1})

                TPSettingManager.getInstance().setUserDataInfo(UserDataInfo().apply {
                    advertisingToken = uid2Token
                })
            }
        }


        val builder: AppLovinSdkInitializationConfiguration.Builder =
            AppLovinSdkInitializationConfiguration.builder(adsProfile.maxSdkKey, context)
        builder.setMediationProvider("max")
        val segmentBuilder = MaxSegmentCollection.builder()
        for (segment in adsProfile.segments.segments) {
            // Only segments with a positive key and at least one value are added. For example, key
            // 0 is dropped, and so is key 5 with no values.
            if (segment.key > 0 && segment.values.isNotEmpty()) {
                segmentBuilder.addSegment(MaxSegment(segment.key, segment.values))
                AsyncLogger.logInfo("MaxAdsSdk", "addSegment " + segment.key + " " + segment.values)
            }
        }
        builder.setSegmentCollection(segmentBuilder.build())


        val initConfig: AppLovinSdkInitializationConfiguration = builder.build()


        // These settings are applied to the SDK instance before initialize is called below.
        val sdkSetting = AppLovinSdk.getInstance(context).settings
        sdkSetting?.apply {
            if (adsProfile.userId.isNotEmpty()) {
                userIdentifier = adsProfile.userId
                AsyncLogger.logDebug("MaxAdsSdk", "set userId" + adsProfile.userId + " success")
            } else {
                AsyncLogger.logDebug("MaxAdsSdk", "userId is null")
            }

            isMuted = true
            setVerboseLogging(adsProfile.debugMode)

            setExtraParameter("enable_black_screen_fixes", "true")

            val disabledAdUnitIds: Collection<String>? = adsProfile.maxB2BDisabledAdUnitIds
            // The ids are sent as one comma-joined string, so [a, b] becomes a,b.
            if (!disabledAdUnitIds.isNullOrEmpty()) {
                AsyncLogger.logDebug("MaxAdsSdk", "disable_b2b_ad_unit_ids " + adsProfile.maxB2BDisabledAdUnitIds)
                setExtraParameter("disable_b2b_ad_unit_ids", disabledAdUnitIds.joinToString(","))
            }
        }

        // Completion reaches onCompleted only through this DelegatingCallback, which also gets
        // this engine and the profile.
        AppLovinSdk.getInstance(context).initialize(initConfig, DelegatingCallback(e0_2(0), onCompleted, this, adsProfile))
    }

    /**
     * Builds a new MaxBannerAd for the activity on every call, without caching.
     */
    override fun createInterstitial(activity: Activity, adConfig: AdConfig2): BannerAd {
        return MaxBannerAd(activity, adConfig)
    }

    override fun createLoader(adConfig: AdConfig2): MaxNativeAd2 {
        // Reuses the object stored under the cache key. The cast assumes the stored value is a
        // MaxNativeAd2.
        return nativeCache.getOrPut(adConfig.getCacheKey()) {
            MaxNativeAd2(context, adConfig)
        } as MaxNativeAd2
    }

    override fun createBanner(adConfig: AdConfig2): BaseInterstitialAd {
        return interstitialCache.getOrPut(adConfig.getCacheKey()) {
            MaxInterstitialAdapter(context, adConfig)
        } as BaseInterstitialAd
    }

    /**
     * Builds a new MaxMrecAdapter with the given activity on every call.
     */
    override fun createRewarded(activity: Activity, adConfig: AdConfig2): MrecAdapterBase {
        return MaxMrecAdapter(activity, adConfig)
    }

    override fun createAppOpen(adConfig: AdConfig2): BaseRewardedAd {
        return appOpenCache.getOrPut(adConfig.getCacheKey()) {
            MaxRewardedAdAdapter(context, adConfig)
        } as BaseRewardedAd
    }
}
