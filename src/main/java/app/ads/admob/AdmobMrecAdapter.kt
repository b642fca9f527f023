/*
 * Wraps a single AdMob medium-rectangle banner view behind the engine's MREC interface. load
 * destroys any previous AdView, builds a new one sized to MEDIUM_RECTANGLE, and wires its load,
 * impression and paid callbacks to the base class notify methods. show delegates to ViewTask, hide
 * sets the view to GONE, and destroy tears the view down and detaches it. The adView and
 * lastShowRequest fields are shared between these calls and the listeners, which read them when
 * the SDK fires an event rather than when load runs. Every public operation catches any Throwable,
 * logs it and returns false.
 */
package app.ads.admob

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import guru.ads.fusion.engine.AdPlatform
import app.ads.model.AdConfig2
import app.ads.model.LoadFailedInfo
import app.ads2.ViewTask
import guru.ads.fusion.engine.AdType
import guru.ads.fusion.midevio.facebook.FacebookError
import mrec.BannerSize
import mrec.MrecAdapterBase
import log.async.AsyncLogger

/**
 * Admob 广告适配器 - MREC 广告
 */
internal class AdmobMrecAdapter(
    val activity: Activity,
    private val adConfig: AdConfig2,
) :
    MrecAdapterBase(adConfig.engineId, adConfig.adUnitId, AdPlatform.AdMob) {
    /**
     * Generated once per adapter; hide and destroy look this id up in the activity, and when no
     * view carries it they skip the view work and still return true.
     */
    val viewId = View.generateViewId()
    var adView: AdView? = null
    /**
     * Source of the placement for impression and paid events; it is read when the event fires, so
     * a null value gives a null placement.
     */
    var lastShowRequest: BannerSize? = null

    override fun show(size: BannerSize?): Boolean {
        return try {
            // The result is the ViewTask invocation cast to Boolean; a non-Boolean result throws
            // ClassCastException, which is caught below and reported as false.
            ViewTask(2, this, size)() as Boolean
        } catch (e: Throwable) {
            logError("show Admob Mrec ad failed", e)
            false
        }
    }

    override fun destroy(): Boolean {
        // A destroyed adapter leaves the engine's cache, so it no longer holds the activity.
        AdMobAdsSdk.nativeAds.remove(adConfig.getCacheKey())
        return try {
            // With no loaded view this block is skipped and destroy still returns true; clearing
            // adView makes a second destroy a no-op for the view.
            adView?.also {
                it.destroy()
                adView = null
                // Removes the view found under viewId from its parent so the destroyed ad no
                // longer takes layout space.
                activity.findViewById<ViewGroup>(viewId)?.also { viewGroup ->
                    (viewGroup.parent as? ViewGroup)?.removeView(viewGroup)
                }
            }
            true
        } catch (e: Throwable) {
            logError("destroy Admob Mrec ad failed", e)
            false
        }
    }

    override fun hide(): Boolean {
        return try {
            activity.findViewById<View?>(viewId)?.also {
                // Only changes visibility when the view is not already GONE, so repeated hide
                // calls do no extra work.
                adView!!.takeIf { it.visibility != View.GONE }
                    ?.let { it.visibility = View.GONE }
            }
            true
        } catch (e: Throwable) {
            logError("hide Admob Mrec ad failed", e)
            false
        }
    }


    override fun load(): Boolean {
        return try {
            logDebug("Loading MREC ad for ${adConfig.adUnitId}")
            // Releases the previous AdView before replacing it, so repeated loads leave only one
            // view with live listeners.
            adView?.destroy()
            adView = AdView(activity).apply {
                adUnitId = adConfig.adUnitId
                setAdSize(AdSize.MEDIUM_RECTANGLE)
                adListener = object : AdListener() {
                    override fun onAdLoaded() {
                        logDebug("MREC ad loaded")
                        // responseInfo is the AdView's property read when this callback fires, so
                        // it describes the ad that just loaded.
                        notifyAdLoaded(AdMobAdInfo(engineId, AdType.MRec, adConfig.adUnitId, responseInfo))
                    }

                    override fun onAdFailedToLoad(error: LoadAdError) {
                        logDebug("MREC ad failed to load: ${error.message}")
                        // The SDK error is wrapped in FacebookError for LoadFailedInfo; load has
                        // already returned true, so a failure reaches callers only through this
                        // notification.
                        notifyLoadFailed(LoadFailedInfo(engineId, AdPlatform.AdMob, AdType.MRec, adConfig.adUnitId, FacebookError(error)))
                    }

                    override fun onAdImpression() {
                        notifyAdDisplayed(AdMobAdInfo(engineId, AdType.MRec, adConfig.adUnitId, responseInfo, null, lastShowRequest?.placement))
                    }
                }
                setOnPaidEventListener(OnPaidEventListener { adValue ->
                    logDebug("MREC ad paid event: ${adValue.valueMicros}")
                    // valueMicros is in millionths of the currency unit, e.g. 1500 means 0.0015.
                    notifyAdRevenuePaid(AdMobAdInfo(engineId, AdType.MRec, adConfig.adUnitId, responseInfo, adValue, lastShowRequest?.placement))
                })
            }
            val request = AdRequest.Builder().build()
            adView?.loadAd(request)
            true
        } catch (e: Throwable) {
            logError("load Admob Mrec ad failed", e)
            false
        }
    }

    /**
     * Tags each line with the platform and the instance hash so logs from several adapters can be
     * told apart.
     */
    fun logDebug(message: String) = AsyncLogger.logDebug("MRecAd", "[MREC-$platform@${hashCode()}] $message")

    fun logError(message: String, error: Throwable?) = AsyncLogger.logError("MRecAd", "[MREC-$platform@${hashCode()}] $message", error)
}
