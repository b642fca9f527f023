/*
 * Carries out one banner operation, chosen by an integer code, on a MaxBannerAd. Code 0 builds and
 * loads a new MaxAdView. Code 1 releases the view and removes it from the activity, and any other
 * code hides it. All state is kept on the banner object, so a load that finds an existing view
 * first runs the release path on it. Every path that does not throw returns true.
 */
package ads.adapter

import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import apicontext.ChainedApiContext
import com.amazon.device.ads.DTBAdNetwork
import com.amazon.device.ads.DTBAdNetworkInfo
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdSize
import com.applovin.mediation.ads.MaxAdView
import image.memory.TaskDispatcher

class BannerAction(
    private val banner: MaxBannerAd,
    private val action: Int
) : () -> Any {

    override fun invoke(): Any {
        when (action) {
            0 -> { // load

                banner.logWarning("load")


                // A non-null adView here means an earlier load was never destroyed. Releasing it
                // first leaves one view and one listener registration per banner. A failure while
                // releasing is only logged, and the new view is still built.
                if (banner.adView != null) {
                    banner.logDuplicateLoad("duplicated load, destroy last")

                    try {
                        BannerAction(banner, 1).invoke()
                    } catch (t: Throwable) {
                        banner.logError("destroy MAX banner ad failed", t)
                    }
                }
                val ctx = banner.activity
                val adView = MaxAdView(banner.adUnitId, ctx).apply {
                    this.setListener(banner)
                    this.setRevenueListener(banner)
                    this.setExtraParameter("allow_pause_auto_refresh_immediately", "true")
                    // logPrefix holds the UID2 token that MaxAdapter.init stores. When it is set,
                    // the token goes on the ad request and is also kept on the banner.
                    ChainedApiContext.logPrefix?.let {
                        this.setExtraParameter("uid2_token", it)
                        banner.uid2Token = it
                    }

                    this.stopAutoRefresh()
                }


                // The view is stored before loading so that the listener callbacks and the hide
                // and destroy paths can find it.
                banner.adView = adView

                val amazonSlotId = banner.adConfig.adAmazonSlotId
                // With an Amazon slot, a 320x50 bid request runs first, and its callback gets the
                // banner and the start time t0. This branch does not call loadAd on the view
                // itself.
                if (!amazonSlotId.isNullOrBlank()) {
                    val t0 = SystemClock.elapsedRealtime()

                    val adNetworkInfo = DTBAdNetworkInfo(DTBAdNetwork.MAX)
                    val dtbAdRequest = DTBAdRequest(ctx.applicationContext, adNetworkInfo)

                    val size = DTBAdSize(
                        320, 50,
                        amazonSlotId
                    )
                    dtbAdRequest.setSizes(size)

                    dtbAdRequest.loadAd(TaskDispatcher(banner, t0, 8))
                } else {
                    banner.adView?.loadAd()
                }
                return true
            }

            1 -> {
                // 释放资源
                banner.logWarning("destroy ${banner.adView}")
                // Listeners are cleared before destroy so the released view stops calling back
                // into this banner. Setting adView to null lets the next load skip the duplicate
                // path.
                banner.adView?.setListener(null)
                banner.adView?.setRevenueListener(null)
                banner.adView?.destroy()
                banner.adView = null

                val activity = banner.activity
                val v = activity.findViewById<ViewGroup?>(banner.viewId)

                v?.let {
                    banner.logDebug("remove from activity")
                    (it.parent as? ViewGroup)?.removeView(it)
                }
                return true
            }

            else -> { // hide
                banner.logWarning("hide")
                val activity = banner.activity
                val v = activity.findViewById<View?>(banner.viewId)


                // This only acts when the banner's view is in the activity and the ad view is not
                // already GONE, so a repeated hide changes nothing.
                if (v != null && banner.adView!!.visibility != View.GONE) {
                    banner.adView!!.setExtraParameter("allow_pause_auto_refresh_immediately", "true")

                    banner.adView!!.stopAutoRefresh()

                    banner.adView!!.visibility = View.GONE
                }
                return true
            }
        }
    }

}
