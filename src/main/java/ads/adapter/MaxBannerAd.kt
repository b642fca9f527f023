/*
 * Represents one MAX banner for a given activity and ad config. It passes the AppLovin view and
 * revenue callbacks on to the BannerAd notify methods, each tagged with engineId and
 * AdType.Banner. BannerAction does the load, hide and destroy work on this object's fields, while
 * show and setRotation go to other task objects. Every public operation catches any Throwable,
 * logs it and returns false, and returns true otherwise.
 */
package ads.adapter

import android.app.Activity
import android.view.View
import app.ads.model.AdConfig2
import app.ads.model.LoadFailedInfo
import app.ads.bridge.AdTaskDispatcher
import banner.BannerAd
import banner.BannerShowRequest
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdRevenueListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxAdView
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import ads.ironsource.BannerLayoutTask

class MaxBannerAd(val activity: Activity, val adConfig: AdConfig2) :
    BannerAd(adConfig.engineId, adConfig.adUnitId, AdPlatform.MAX), MaxAdViewAdListener,
    MaxAdRevenueListener {

   /**
    * BannerAction owns this field: its load path sets it and its destroy path sets it back to
    * null.
    */
   var adView: MaxAdView? = null
   var listener: BannerShowRequest? = null
   /**
    * Generated once per instance. BannerAction uses it to find this banner's view in the activity
    * when hiding or removing it.
    */
   val viewId = View.generateViewId()
    var stateCode: Int = 0
    /**
     * BannerAction's load sets this to the UID2 token it passed to the current view.
     */
    var uid2Token: String? = ""

    override val platform: AdPlatform get() = adPlatform

    override fun show(request: BannerShowRequest?): Boolean {
        return try {
            AdTaskDispatcher(20, this, request).invoke()
            true
        } catch (t: Throwable) {
            logError("show MAX banner ad failed", t)
            false
        }
    }

    override fun setRotation(requestedOrientation: Int): Boolean {
        return try {
            BannerLayoutTask(this, requestedOrientation, 1).invoke()
            true
        } catch (t: Throwable) {
            logError("updateOrientation MAX banner ad failed", t)
            false
        }
    }



    override fun destroy(): Boolean {
        return try {
            BannerAction(this, 1).invoke()
            true
        } catch (t: Throwable) {
            logError("destroy MAX banner ad failed", t)
            false
        }
    }

    override fun onAdClicked(ad: MaxAd) {
        notifyAdClicked(AdResult(engineId, AdType.Banner, ad))
    }

    override fun onAdCollapsed(ad: MaxAd) {
        notifyAdCollapsed(AdResult(engineId, AdType.Banner, ad))
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        notifyAdDisplayFailed(AdResult(engineId, AdType.Banner, ad), MaxAdError(error))
    }

    override fun onAdDisplayed(ad: MaxAd) {
        notifyAdDisplayed(AdResult(engineId, AdType.Banner, ad))
    }

    override fun onAdExpanded(ad: MaxAd) {
        notifyAdExpanded(AdResult(engineId, AdType.Banner, ad))
    }

    override fun onAdHidden(ad: MaxAd) {
        notifyAdHidden(AdResult(engineId, AdType.Banner, ad))
    }

    /**
     * Load failures carry the ad unit id that the SDK reports, because there is no MaxAd to wrap.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        notifyLoadFailed(LoadFailedInfo(engineId, adPlatform, AdType.Banner, adUnitId, MaxAdError(error)))
    }

    override fun onAdLoaded(ad: MaxAd) {
        notifyAdLoaded(AdResult(engineId, AdType.Banner, ad))
    }


    override fun onAdRevenuePaid(ad: MaxAd) {
        notifyAdRevenuePaid(AdResult(engineId, AdType.Banner, ad))
    }

    override fun hide(): Boolean {
        return try {
            BannerAction(this, 2).invoke()
            true
        } catch (t: Throwable) {
            logError("hide MAX banner ad failed", t)
            false
        }
    }

    /**
     * Load replaces any earlier view. Errors from releasing that view are logged inside
     * BannerAction, and any other error reaches the catch below.
     */
    override fun load(): Boolean {
        return try {
            BannerAction(this, 0).invoke()
            true
        } catch (t: Throwable) {
            logError("load MAX banner ad failed", t)
            false
        }
    }
}
