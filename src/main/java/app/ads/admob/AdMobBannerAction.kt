/*
 * Carries out one banner operation on an AdMobBannerAd, chosen by actionId, working directly on
 * the owner's adView, viewId and loadCount. The load branch builds a fresh AdView whose listeners
 * turn loaded, impression, failure and paid events into AdMobAdInfo or LoadFailedInfo
 * notifications on the owner. Every branch returns true; exceptions propagate to the caller, which
 * AdMobBannerAd wraps in runCatching.
 */
package app.ads.admob

import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import guru.ads.fusion.midevio.facebook.FacebookError
import app.ads.model.LoadFailedInfo

// Banner actions: 0 hide, 1 destroy, anything else load
class AdMobBannerAction(val owner: AdMobBannerAd, val actionId: Int) : () -> Any {
    override fun invoke(): Any = when (actionId) {
        0 -> {
            val activityView = owner.activity.findViewById<View>(owner.viewId)
            // Visibility changes only if the activity holds a view with the owner's viewId;
            // pausing happens whenever an AdView exists.
            if (activityView != null) {
                if (owner.adView!!.visibility != View.GONE) {
                    owner.adView!!.visibility = View.GONE
                }
            }
            owner.adView?.let { it.pause() }
            true
        }
        1 -> {
            owner.logDebug("destroy")
            owner.adView?.destroy()
            // Cleared before the container lookup, so later hide or load calls find no AdView.
            owner.adView = null

            val activityView = owner.activity.findViewById<ViewGroup>(owner.viewId)
            // The view carrying viewId is detached from its parent, not just emptied.
            if (activityView != null) {
                owner.logWarning("remove from activity")
                (activityView.parent as? ViewGroup)?.removeView(activityView)
            }

            true
        }
        else -> {
            owner.logWarning("Loading banner ad for ${owner.adConfig.adUnitId}")

            // A repeated load first runs the destroy branch, so an owner keeps at most one AdView;
            // a failed destroy is only logged.
            if (owner.adView != null) {
                owner.logWarning("duplicated load, destroy last")
                runCatching {
                    AdMobBannerAction(owner, 1)()
                }.onFailure { owner.logError("destroy Admob Banner ad failed", it) }
            }
            owner.adView = AdView(owner.activity).apply {
                adUnitId = owner.adConfig.adUnitId
                setAdSize(AdSize.BANNER)

                adListener = object : AdListener() {
                    // responseInfo here resolves to the AdView's own, read when the callback
                    // fires.
                    override fun onAdLoaded() {
                        owner.logDebug("onAdLoaded")
                        // Counts successful loads over the owner's lifetime, reloads included.
                        owner.loadCount++
                        owner.notifyAdLoaded(AdMobAdInfo(owner.engineId, AdType.Banner, owner.adConfig.adUnitId, responseInfo))
                    }

                    override fun onAdImpression() {
                        owner.notifyAdDisplayed(AdMobAdInfo(owner.engineId, AdType.Banner, owner.adConfig.adUnitId, responseInfo))
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        owner.logWarning("onAdFailedToLoad: code=${loadAdError.code}, message=${loadAdError.message}")
                        owner.notifyLoadFailed(LoadFailedInfo(owner.engineId, AdPlatform.AdMob, AdType.Banner, owner.adConfig.adUnitId, FacebookError(loadAdError)))
                    }
                }

                onPaidEventListener = OnPaidEventListener { adValue ->
                    val responseInfo = this@apply.responseInfo
                    owner.notifyAdRevenuePaid(AdMobAdInfo(owner.engineId, AdType.Banner, owner.adConfig.adUnitId, responseInfo, adValue))
                }
            }

            val adRequest = AdRequest.Builder().build()
            owner.adView?.loadAd(adRequest)
            // True means the request was sent; the result arrives later through the listener.
            true
        }
    }

}
