/*
 * Runs one banner action on a UlpBanner: operation 0 creates and loads a LevelPlay banner view, 1
 * destroys it and detaches its container, and any other value hides it. A load first runs the
 * destroy action when a view already exists, so each banner holds at most one view in bannerView.
 * Every branch returns true.
 */
package ads.ironsource

import android.view.View
import android.view.ViewGroup
import com.unity3d.mediation.LevelPlayAdSize
import com.unity3d.mediation.banner.LevelPlayBannerAdView

class BannerLoadTask(
    private val banner: UlpBanner,
    private val operation: Int
) : () -> Boolean {

    override fun invoke(): Boolean {
        val ad = banner
        when (operation) {
            0 -> {
                if (ad.bannerView != null) {
                    ad.logDuplicateLoad("duplicated load, destroy last")
                    try {
                        // Failures while destroying the old view are logged and swallowed so the
                        // new load still goes ahead.
                        BannerLoadTask(ad, 1).invoke()
                    } catch (e: Throwable) {
                        ad.logError("destroy ULP Banner failed", e)
                    }
                }
                val config = LevelPlayBannerAdView.Config.Builder()
                    .setAdSize(LevelPlayAdSize.BANNER)
                    .build()
                val activity = ad.activity
                val adUnitId = ad.adUnitId
                val view = LevelPlayBannerAdView(
                    activity, adUnitId, config
                )
                ad.impressionDataListenerRegistrar.unregister(ad)
                ad.impressionDataListenerRegistrar.register(adUnitId, ad)
                view.setBannerListener(ad)
                // Auto-refresh is paused before loadAd, and the view is stored only after loadAd,
                // so a later load finds it and destroys it first.
                view.pauseAutoRefresh()
                view.loadAd()
                ad.bannerView = view
                return true
            }

            1 -> {
                ad.logWarning("destroy " + ad.bannerView)
                ad.bannerView?.apply {
                    setBannerListener(null)
                    ad.impressionDataListenerRegistrar.unregister(ad)
                    destroy()
                }
                ad.bannerView = null
                ad.activity.findViewById<ViewGroup>(ad.containerId)?.apply {
                    ad.logDebug("remove from activity")
                    (parent as? ViewGroup)?.removeView(this)
                }
                return true
            }

            else -> {
                // An already GONE view is left alone, so repeated hides change nothing.
                if (ad.activity.findViewById<View>(ad.containerId) != null) {
                    if (ad.bannerView!!.visibility != View.GONE) {
                        ad.bannerView!!.pauseAutoRefresh()
                        ad.bannerView!!.visibility = View.GONE
                    }
                }
                return true
            }
        }
    }
}
