package ads.ironsource

import android.app.Activity
import android.view.View
import app.ads.bridge.AdTaskDispatcher
import app.ads.model.AdConfig2
import app.ads.model.LoadFailedInfo
import banner.BannerAd
import banner.BannerShowRequest
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener
import guru.ads.fusion.midevio.facebook.FacebookError
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

/**
 * Adapts a MelveLix banner view to BannerAd and also takes per-ad-unit impression callbacks
 * through the shared ImpressionRegistry.
 */
class UlpBanner(
    val activity: Activity,
    adConfig: AdConfig2,
    val impressionDataListenerRegistrar: ImpressionRegistry
) : BannerAd(
    adConfig.engineId,
    adConfig.adUnitId,
    AdPlatform.IronSource
), LevelPlayBannerAdViewListener, ImpressionDataListener {

    /**
     * Generated once per instance so the view can be found again in the activity by id.
     */
    val containerId = View.generateViewId()
    var bannerView: LevelPlayBannerAdView? = null
    var request: BannerShowRequest? = null

    var bannerFlags: Int = 0

    override val platform: AdPlatform get() = adPlatform

    /**
     * Returns true as soon as the dispatched task returns without throwing, not when the banner is
     * on screen; any exception is logged and turned into false.
     */
    override fun show(adState: BannerShowRequest?): Boolean {
        return runCatching {
            AdTaskDispatcher(18, this, adState).invoke()
            true
        }.onFailure {
            logError("show ULP Banner failed", it)
        }.getOrElse { false }
    }

    /**
     * Any exception from the rotation task is logged and reported as false instead of reaching the
     * caller.
     */
    override fun setRotation(rotation: Int): Boolean {
        return runCatching {
            BannerLayoutTask(this, rotation, 0).invoke()
            true
        }.onFailure {
            logError("load ULP Banner failed", it)
        }.getOrDefault(false)
    }

    /**
     * Teardown errors are logged and reported as false, so callers can call this on a half-built
     * banner.
     */
    override fun destroy(): Boolean {
        return runCatching {
            BannerLoadTask(this, 1).invoke()
            true
        }.onFailure {
            logError("destroy ULP Banner failed", it)
        }.getOrElse { false }
    }

    /**
     * Invoked when an ad view is clicked.
     *
     * @param adInfo An instance of the [LevelPlayAdInfo] class containing an extensive
     * description of an ad.
     */
    override fun onAdClicked(adInfo: LevelPlayAdInfo) {
        notifyAdClicked(AdEvent(engineId, AdType.Banner, adInfo))
    }

    /**
     * Invoked when an ad view is collapsed by a user.
     *
     * @param adInfo An instance of the [LevelPlayAdInfo] class containing an extensive
     * description of an ad.
     */
    override fun onAdCollapsed(adInfo: LevelPlayAdInfo) {
        notifyAdCollapsed(AdEvent(engineId, AdType.Banner, adInfo))
    }

    /**
     * Invoked when an ad view displayed an error.
     *
     * @param adInfo   An instance of the [LevelPlayAdInfo] class containing an extensive
     * description of an ad.
     * @param error An instance of the [LevelPlayAdError] class containing the description
     * of an error.
     */
    override fun onAdDisplayFailed(adInfo: LevelPlayAdInfo, error: LevelPlayAdError) {
        notifyAdDisplayFailed(AdEvent(engineId, AdType.Banner, adInfo), FacebookError(error))
    }

    /**
     * Invoked when an ad view is displayed.
     *
     * @param adInfo An instance of the [LevelPlayAdInfo] class containing an extensive
     * description of an ad.
     */
    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
        notifyAdDisplayed(AdEvent(engineId, AdType.Banner, adInfo))
    }

    /**
     * Invoked when an ad view is expanded by a user.
     *
     * @param adInfo An instance of the [LevelPlayAdInfo] class containing an extensive
     * description of an ad.
     */
    override fun onAdExpanded(adInfo: LevelPlayAdInfo) {
        notifyAdExpanded(AdEvent(engineId, AdType.Banner, adInfo))
    }

    /**
     * Invoked when an ad view left an app.
     *
     * @param adInfo An instance of the [LevelPlayAdInfo] class containing an extensive
     * description of an ad.
     */
    override fun onAdLeftApplication(adInfo: LevelPlayAdInfo) {
        // Nothing is reported for this event beyond the interface default.
        super<LevelPlayBannerAdViewListener>.onAdLeftApplication(adInfo)
    }

    /**
     * Invoked when an ad view could not be refreshed because of a failure during ad soft loading.
     *
     * @param error An instance of the [LevelPlayAdError] class containing the description
     * of an error.
     */
    override fun onAdLoadFailed(error: LevelPlayAdError) {
        // The error's ad unit id may be null; it is passed on as an empty string so LoadFailedInfo
        // always gets a non-null value.
        notifyLoadFailed(
            LoadFailedInfo(
                engineId,
                AdPlatform.IronSource,
                AdType.Banner,
                error.adUnitId ?: "",
                FacebookError(error)
            )
        )
    }

    /**
     * Invoked when an ad view is successfully loaded.
     *
     * @param adInfo An instance of the [LevelPlayAdInfo] class containing an extensive
     * description of an ad.
     */
    override fun onAdLoaded(adInfo: LevelPlayAdInfo) {
        notifyAdLoaded(AdEvent(engineId, AdType.Banner, adInfo))
    }

    /**
     * The registry only routes impressions whose mediationAdUnitId matches the id this adapter was
     * registered under; null data is dropped with no event.
     */
    override fun onImpressionSuccess(impressionData: ImpressionData?) {
        impressionData?.let {
            notifyAdRevenuePaid(AdEvent(engineId, adType, impressionData))
        }
    }

    override fun hide(): Boolean {
        return runCatching {
            BannerLoadTask(this, 2).invoke()
            true
        }.onFailure {
            logError("hide ULP Banner failed", it)
        }.getOrElse { false }
    }

    override fun load(): Boolean =
        runCatching {
            BannerLoadTask(this, 0).invoke()
            true
        }.onFailure {
            logError("load ULP Banner failed", it)
        }.getOrDefault(false)

}
