/*
 * Runs one MAX MRec view on an activity through MrecAdapterBase's load, show, hide and destroy.
 * The adapter also listens to the view, so each MAX callback becomes a notify call with an
 * AdResult tagged MRec. Load replaces any previous view and sets up the new one with auto-refresh
 * stopped. It then either loads the view at once or first sends an Amazon bid, whose callback goes
 * to a TaskDispatcher (kind 9) stamped with the request time. Hide and destroy find the ad's
 * container in the activity through containerId.
 */
package ads.adapter

import android.app.Activity
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import apicontext.ChainedApiContext
import app.ads.bridge.AdTaskDispatcher
import app.ads.model.AdConfig2
import app.ads.model.LoadFailedInfo
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdSize
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import image.memory.TaskDispatcher
import log.async.AsyncLogger
import mrec.BannerSize
import mrec.MrecAdapterBase

/**
 * A MAX MRec (300x250) on the activity: load makes a new view (after an Amazon bid when the config
 * has a slot), show puts it in its own container at the requested offsets (AdTaskDispatcher kind 24).
 */
class MaxMrecAdapter(val activity: Activity, val adConfig: AdConfig2) :
    MrecAdapterBase(adConfig.engineId, adConfig.adUnitId, AdPlatform.MAX), MaxAdViewAdListener,
    MaxAdRevenueListener {

    /** Null before the first load and after destroy. */
    var mrecView: MaxAdView? = null
    /**
     * Generated once per adapter, so each adapter's container has its own id that findViewById can
     * match.
     */
    val containerId = View.generateViewId()
    /**
     * Both offsets start at 0 until something sets them.
     */
    var offsetX: Float = 0f
    var offsetY: Float = 0f
    /**
     * Starts empty and changes only when ChainedApiContext.logPrefix is non-null during a load, so
     * it holds the last token given to a view.
     */
    var uid2Token: String? = ""

    override fun load(): Boolean {
        return runCatching {
            logDebug("load")
            // A repeated load first destroys the previous view so its listeners are detached.
            if (mrecView != null) destroy()
            mrecView = MaxAdView(adUnitId, activity).apply {
                setListener(this@MaxMrecAdapter)
                setRevenueListener(this@MaxMrecAdapter)
                // Together with stopAutoRefresh below, this keeps the new view from refreshing on
                // its own right after it is created.
                setExtraParameter("allow_pause_auto_refresh_immediately", "true")
                ChainedApiContext.logPrefix?.let {
                    setExtraParameter("uid2_token", it)
                    uid2Token = it
                }
                stopAutoRefresh()
            }
            val amazonSlotId = adConfig.adAmazonSlotId
            // A null or blank slot id skips Amazon and loads the MAX view right away. Otherwise
            // loadAd is not called here; the Amazon bid goes out with the adapter and the start
            // time from elapsedRealtime given to its callback.
            if (!amazonSlotId.isNullOrBlank()) {
                val request = DTBAdRequest(activity.applicationContext, DTBAdNetworkInfo(DTBAdNetwork.MAX))
                request.setSizes(DTBAdSize(300, 250, amazonSlotId))
                request.loadAd(TaskDispatcher(this, SystemClock.elapsedRealtime(), 9))
            } else {
                mrecView?.loadAd()
            }
        }.onFailure { logError("load MAX MRec ad failed", it) }.isSuccess
    }

    /**
     * A task that throws, or that returns something other than a Boolean (the cast fails), is
     * logged and gives false.
     */
    override fun show(size: BannerSize?): Boolean {
        return runCatching { AdTaskDispatcher(24, this, size).invoke() as Boolean }
            .onFailure { logError("show MAX MRec ad failed", it) }
            .getOrDefault(false)
    }

    override fun hide(): Boolean {
        return runCatching {
            logDebug("hide")
            val view = mrecView
            // Nothing changes when the container is not in the activity, no view exists, or the
            // view is already GONE; hide still returns true then.
            if (activity.findViewById<View?>(containerId) != null && view != null && view.visibility != View.GONE) {
                view.setExtraParameter("allow_pause_auto_refresh_immediately", "true")
                view.stopAutoRefresh()
                view.visibility = View.GONE
            }
        }.onFailure { logError("hide MAX MRec ad failed", it) }.isSuccess
    }

    override fun destroy(): Boolean {
        return runCatching {
            logDebug("destroy $mrecView")
            // Detaching both listeners first keeps late callbacks from the old view away from the
            // notify methods.
            mrecView?.setListener(null)
            mrecView?.setRevenueListener(null)
            mrecView?.destroy()
            mrecView = null
            // The container is also taken out of its parent; a missing container, or a parent that
            // is not a ViewGroup, is skipped.
            activity.findViewById<ViewGroup?>(containerId)?.let { (it.parent as? ViewGroup)?.removeView(it) }
        }.onFailure { logError("destroy MAX MRec ad failed", it) }.isSuccess
    }

    override fun onAdClicked(ad: MaxAd) = notifyAdClicked(AdResult(engineId, AdType.MRec, ad))

    override fun onAdCollapsed(ad: MaxAd) = notifyAdCollapsed(AdResult(engineId, AdType.MRec, ad))

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) =
        notifyAdDisplayFailed(AdResult(engineId, AdType.MRec, ad), MaxAdError(error))

    override fun onAdDisplayed(ad: MaxAd) = notifyAdDisplayed(AdResult(engineId, AdType.MRec, ad))

    override fun onAdExpanded(ad: MaxAd) = notifyAdExpanded(AdResult(engineId, AdType.MRec, ad))

    override fun onAdHidden(ad: MaxAd) = notifyAdHidden(AdResult(engineId, AdType.MRec, ad))

    /**
     * Reports the unit id MAX passes in and the base class's platform, with the MAX error wrapped
     * as MaxAdError.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) =
        notifyLoadFailed(LoadFailedInfo(engineId, platform, AdType.MRec, adUnitId, MaxAdError(error)))

    override fun onAdLoaded(ad: MaxAd) = notifyAdLoaded(AdResult(engineId, AdType.MRec, ad))

    override fun onAdRevenuePaid(ad: MaxAd) = notifyAdRevenuePaid(AdResult(engineId, AdType.MRec, ad))

    /**
     * The identity hash code in the tag tells apart the log lines of different adapters.
     */
    private val tag get() = "[MREC-$platform@${hashCode()}]"

    fun logDebug(message: String) = AsyncLogger.logDebug("MRecAd", "$tag $message")

    fun logError(message: String, error: Throwable?) = AsyncLogger.logError("MRecAd", "$tag $message", error)
}
