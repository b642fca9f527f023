package ads.ironsource

import android.app.Activity
import android.view.View
import app.ads.bridge.AdTaskDispatcher
import app.ads.model.AdConfig2
import app.ads.model.LoadFailedInfo
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener
import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdView
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener
import guru.ads.fusion.midevio.facebook.FacebookError
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import mrec.BannerSize
import log.async.AsyncLogger
import mrec.MrecAdapterBase

/**
 * Adapts a MelveLix medium-rectangle banner view to MrecAdapterBase and takes impressions for its
 * ad unit from the registry.
 */
class UlpMrec(
    val activity: Activity,
    adConfig: AdConfig2,
    val impressionDataListenerRegistrar: ImpressionRegistry
) : MrecAdapterBase(
    adConfig.engineId,
    adConfig.adUnitId,
    AdPlatform.IronSource
), LevelPlayBannerAdViewListener, ImpressionDataListener {

    /**
     * Generated once per instance; hideAd finds the shown view by this id.
     */
    val containerId = View.generateViewId()
    var mrecView: LevelPlayBannerAdView? = null
    var offsetX: Float = 0f
    var offsetY: Float = 0f
    var uid2Token = ""

    fun logDebug(message: String) = AsyncLogger.logDebug("MRecAd", "[MREC-$platform@${hashCode()}] $message")

    fun logError(message: String, error: Throwable?) = AsyncLogger.logError("MRecAd", "[MREC-$platform@${hashCode()}] $message", error)
    /**
     * True means the show task returned without throwing; an exception is logged and reported as
     * false.
     */
    override fun show(mrecSize: BannerSize?): Boolean {
        return runCatching {
            AdTaskDispatcher(19, mrecSize, this).invoke()
            true
        }.onFailure {
            logError("show ULP Mrec ad failed", it)
        }.getOrElse { false }
    }

    /**
     * Teardown errors are logged and reported as false, so a partly built MREC can still be
     * destroyed.
     */
    override fun destroy(): Boolean {
        return runCatching {
            MrecTask(this, 0).invoke()
            true
        }.onFailure {
            logError("destroy ULP Mrec ad failed", it)
        }.getOrElse { false }
    }

    /**
     * Invoked when an ad view is clicked.
     *
     * @param adInfo An instance of the [LevelPlayAdInfo] class containing an extensive
     * description of an ad.
     */
    override fun onAdClicked(adInfo: LevelPlayAdInfo) {
        notifyAdClicked(AdEvent(engineId, AdType.MRec, adInfo))
    }

    /**
     * Invoked when an ad view is collapsed by a user.
     *
     * @param adInfo An instance of the [LevelPlayAdInfo] class containing an extensive
     * description of an ad.
     */
    override fun onAdCollapsed(adInfo: LevelPlayAdInfo) {
        notifyAdCollapsed(AdEvent(engineId, AdType.MRec, adInfo))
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
        notifyAdDisplayFailed(AdEvent(engineId, AdType.MRec, adInfo), FacebookError(error))
    }

    /**
     * Invoked when an ad view is displayed.
     *
     * @param adInfo An instance of the [LevelPlayAdInfo] class containing an extensive
     * description of an ad.
     */
    override fun onAdDisplayed(adInfo: LevelPlayAdInfo) {
        notifyAdDisplayed(AdEvent(engineId, AdType.MRec, adInfo))
    }

    /**
     * Invoked when an ad view is expanded by a user.
     *
     * @param adInfo An instance of the [LevelPlayAdInfo] class containing an extensive
     * description of an ad.
     */
    override fun onAdExpanded(adInfo: LevelPlayAdInfo) {
        notifyAdExpanded(AdEvent(engineId, AdType.MRec, adInfo))
    }

    /**
     * Invoked when an ad view could not be refreshed because of a failure during ad soft loading.
     *
     * @param error An instance of the [LevelPlayAdError] class containing the description
     * of an error.
     */
    override fun onAdLoadFailed(error: LevelPlayAdError) {
        // Uses this adapter's own ad unit id, which is never null, instead of the id carried by
        // the error.
        notifyLoadFailed(
            LoadFailedInfo(
                engineId,
                platform,
                AdType.MRec,
                adUnitId,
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
        notifyAdLoaded(AdEvent(engineId, AdType.MRec, adInfo))
    }

    /**
     * Null impression data is dropped without an event.
     */
    override fun onImpressionSuccess(impressionData: ImpressionData?) {
        impressionData?.let {
            notifyAdRevenuePaid(AdEvent(engineId, AdType.MRec, impressionData))
        }
    }

    /**
     * A hide with no created view throws inside the task and is reported here as false.
     */
    override fun hide(): Boolean {
        return runCatching {
            MrecTask(this, 2).invoke()
            true
        }.onFailure {
            logError("hide ULP Mrec ad failed", it)
        }.getOrElse { false }
    }

    /**
     * True means the view was created; load results arrive later through the listener callbacks.
     */
    override fun load(): Boolean {
        return runCatching {
            MrecTask(this, 1).invoke()
            true
        }.onFailure {
            logError("load ULP Mrec ad failed", it)
        }.getOrDefault(false)
    }

}
