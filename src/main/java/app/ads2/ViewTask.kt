/*
 * Runs one of four view jobs chosen by kind: forwarding to yn_2.a, attaching a banner, attaching
 * an MREC, or extracting a URL path. The banner and MREC branches look up a container by the ad's
 * viewId, drop it when the show request differs from the stored one, then build a full-screen
 * FrameLayout holding the ad view and make it visible, returning true.
 */
package app.ads2

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.ads.admob.AdMobBannerAd
import app.ads.admob.AdmobMrecAdapter
import app.callbacks.CallbackAdapter
import ads.AdPosition
import banner.BannerShowRequest
import com.inmobi.media.xn
import com.inmobi.media.yn_2
import mrec.BannerSize
import net.ParsedUrl

class ViewTask(val kind: Int, val target: Any?, val argument: Any?) : () -> Any? {
    override fun invoke(): Any? =
        when (kind) {
            0 -> yn_2.a(target as View, argument as xn)
            1 -> {
                val bannerAd = target as AdMobBannerAd
                val request = argument as BannerShowRequest?
                var find = bannerAd.activity.findViewById<ViewGroup>(bannerAd.viewId)
                // Equality with the stored listener decides whether to rebuild; the new request is
                // stored either way so the next call compares against it.
                val isSameRequest = request == bannerAd.adListener
                bannerAd.adListener = request
                if (find != null && !isSameRequest) {
                    bannerAd.logDebug("Parameters changed! Re-attaching view!")
                    // Detaching the old container keeps findViewById from finding it again once a
                    // new one with the same viewId is added.
                    find.removeAllViews()
                    (find.parent as ViewGroup).removeView(find)
                    find = null
                }
                if (find == null) {
                    val activity = bannerAd.activity
                    // Banner height is 50 dp in pixels, e.g. density 2.75 gives 137.5, truncated
                    // to 137 when laid out.
                    val heightPx = activity.resources.displayMetrics.density * 50
                    // The shorter screen side keeps the banner the same size in portrait and
                    // landscape.
                    val realWidth = activity.resources.displayMetrics.run {
                        minOf(widthPixels, heightPixels)
                    }
                    val adViewContainer = FrameLayout(activity).apply {
                        id = bannerAd.viewId
                        val window = activity.window
                        // Window insets for the container are handled only when compatSafeArea is
                        // true; otherwise no listener is installed.
                        if (request?.compatSafeArea == true) ViewCompat.setOnApplyWindowInsetsListener(
                            this, CallbackAdapter(WindowInsetsControllerCompat(window, this), 11)
                        )
                    }
                    // The container fills the content area so gravity can place the ad view at any
                    // edge.
                    activity.addContentView(adViewContainer, FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    ))
                    bannerAd.logDebug("BannerAd show!!! bannerSize:${realWidth}x${heightPx.toInt()}")

                    val adView = bannerAd.adView
                    val gravity = if (adView != null) {
                        // positions are told apart by ordinal; any other one is placed at the bottom
                        when ((bannerAd.adListener?.position ?: AdPosition.bottom).ordinal) {
                            0 -> {
                                // With TOP gravity a positive offset moves the banner down.
                                adView.translationY = bannerAd.adListener?.offset ?: 0f
                                adView.translationX = 0f
                                adView.rotation = 0f
                                Gravity.TOP or Gravity.CENTER_HORIZONTAL
                            }
                            2 -> {
                                // Rotation is about the view centre, so this shift moves the
                                // rotated strip to the start edge: realWidth 1080, heightPx 137.5
                                // and no offset give 68.75 - 540 = -471.25.
                                adView.translationX = (bannerAd.adListener?.offset
                                    ?: 0f) + (heightPx * 0.5f - realWidth * 0.5f)
                                adView.translationY = 0f
                                adView.rotation = 90f
                                Gravity.START or Gravity.CENTER_VERTICAL
                            }
                            3 -> {
                                // Mirrors the start case for the end edge; the offset is
                                // subtracted so a positive value still moves the banner inward.
                                adView.translationX = realWidth * 0.5f - heightPx * 0.5f - (bannerAd.adListener?.offset
                                    ?: 0f)
                                adView.translationY = 0f
                                adView.rotation = 270f
                                Gravity.END or Gravity.CENTER_VERTICAL
                            }
                            else -> {
                                // Negated so a positive offset lifts a bottom-aligned banner up.
                                adView.translationY = -(bannerAd.adListener?.offset ?: 0f)
                                adView.translationX = 0f
                                adView.rotation = 0f
                                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
                            }
                        }
                    } else Gravity.CENTER

                    // The ad view gets the shorter-side width and the 50 dp height, placed in the
                    // container by the gravity chosen above.
                    adViewContainer.addView(adView, FrameLayout.LayoutParams(realWidth, heightPx.toInt()).apply {
                        this.gravity = gravity
                    })
                    bannerAd.adView!!.visibility = View.VISIBLE
                } else {
                    bannerAd.adView!!.visibility = View.VISIBLE
                }
                // Resumes the ad view on every show, whether newly attached or reused.
                bannerAd.adView?.resume()
                true
            }
            2 -> {
                val adapter = target as AdmobMrecAdapter
                val request = argument as BannerSize?
                var vMREC = adapter.activity.findViewById<ViewGroup>(adapter.viewId)
                // As with the banner, a changed size request forces the container to be recreated.
                val isSameRequest = adapter.lastShowRequest == request
                adapter.lastShowRequest = request
                if (vMREC != null && !isSameRequest) {
                    adapter.logDebug("Parameters changed! Re-attaching view!")
                    vMREC.removeAllViews()
                    (vMREC.parent as ViewGroup).removeView(vMREC)
                    vMREC = null
                }
                if (vMREC == null) {
                    val activity = adapter.activity
                    vMREC = FrameLayout(activity).apply {
                        id = adapter.viewId
                    }
                    // MREC size is 300x250 dp in pixels; at density 2 this is 600x500.
                    val kIntWidth =
                        (300 * activity.resources.displayMetrics.density).toInt()
                    val kIntHeight =
                        (250 * activity.resources.displayMetrics.density).toInt()
                    vMREC.addView(adapter.adView, FrameLayout.LayoutParams(kIntWidth, kIntHeight).apply {
                        gravity = Gravity.TOP or Gravity.START
                        val lastRequest = adapter.lastShowRequest
                        // Offsets are truncated to whole pixels and used as left and top margins
                        // from the top-start corner; a null request places the ad at 0,0.
                        setMargins((lastRequest?.horizontalOffset ?: 0f).toInt(), (lastRequest?.verticalOffset ?: 0f).toInt(), 0, 0)
                    })
                    activity.addContentView(vMREC, ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    ))
                    adapter.adView!!.visibility = View.VISIBLE
                } else {
                    adapter.adView!!.visibility = View.VISIBLE
                }
                true
            }
            else -> {
                val listFileStrings = target as ArrayList<*>
                // With an empty list the path stays empty and the URL argument is never read.
                var path = ""
                if (!listFileStrings.isEmpty()) {
                    val url = argument as ParsedUrl
                    // the path starts after "<scheme>://"
                    val startIndex = url.text.indexOf('/', url.scheme.name.length + 3)
                    if (startIndex != -1) {
                        // Whichever of '?' or '#' comes first ends the path.
                        val endIndex = url.text.indexOfAny(charArrayOf('?', '#'), startIndex)
                        path = if (endIndex == -1) {
                            url.text.substring(startIndex)
                        } else {
                            url.text.substring(startIndex, endIndex)
                        }
                    }
                }
                path
            }
        }
}
