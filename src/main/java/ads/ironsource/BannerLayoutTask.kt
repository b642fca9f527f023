/*
 * Re-lays out a banner when its orientation value changes, with operation picking the banner type:
 * 0 for UlpBanner, 1 for MaxBannerAd and any other value for AdMobBannerAd. Target is cast to that
 * type, so a mismatch throws. Each branch compares a stored field with orientation. On a change,
 * with the container present, it hides the ad view, empties and detaches the container, and calls
 * show again if the view had been visible. Every branch then stores the new value and returns
 * true.
 */
package ads.ironsource

import ads.adapter.MaxBannerAd
import android.view.View
import android.view.ViewGroup
import app.ads.admob.AdMobBannerAd
import banner.BannerAd

class BannerLayoutTask(
    private val target: BannerAd,
    private val orientation: Int,
    private val operation: Int
) : () -> Boolean {

    override fun invoke(): Boolean {
        when (operation) {
            0 -> {
                val banner = target as UlpBanner
                val container = banner.activity.findViewById<ViewGroup>(banner.containerId)
                // Equal values, or a container missing from the activity, skip the rebuild. For
                // example, bannerFlags 1 and orientation 2 with a visible view hides the view,
                // drops the container, calls show(request) and leaves bannerFlags at 2.
                if (banner.bannerFlags != orientation && container != null) {
                    // Visibility is read before the view is set to GONE, so only a banner that was
                    // on screen is shown again.
                    val prevVisible = banner.bannerView!!.visibility != View.GONE
                    banner.bannerView!!.pauseAutoRefresh()
                    banner.bannerView!!.visibility = View.GONE
                    container.removeAllViews()
                    (container.parent as ViewGroup).removeView(container)
                    if (prevVisible) {
                        banner.show(banner.request)
                    }
                }
                banner.bannerFlags = orientation
                return true
            }

            1 -> {
                val banner = target as MaxBannerAd
                banner.logWarning("updateOrientation")
                val container = banner.activity.findViewById<ViewGroup>(banner.viewId)
                if (banner.stateCode != orientation && container != null) {
                    val prevVisible = banner.adView!!.visibility != View.GONE
                    // The extra parameter is set before stopAutoRefresh so that it is in place for
                    // that call.
                    banner.adView!!.setExtraParameter("allow_pause_auto_refresh_immediately", "true")
                    banner.adView!!.stopAutoRefresh()
                    banner.adView!!.visibility = View.GONE
                    container.removeAllViews()
                    (container.parent as ViewGroup).removeView(container)
                    if (prevVisible) {
                        banner.show(banner.listener)
                    }
                }
                banner.stateCode = orientation
                return true
            }

            else -> {
                // Unlike the other two branches, no auto-refresh is paused or stopped here; only
                // visibility and the container change.
                val banner = target as AdMobBannerAd
                val container = banner.activity.findViewById<ViewGroup>(banner.viewId)
                if (banner.loadCount != orientation && container != null) {
                    val prevVisible = banner.adView!!.visibility != View.GONE
                    banner.adView!!.visibility = View.GONE
                    container.removeAllViews()
                    (container.parent as ViewGroup).removeView(container)
                    if (prevVisible) {
                        banner.show(banner.adListener)
                    }
                }
                banner.loadCount = orientation
                return true
            }
        }
    }
}
