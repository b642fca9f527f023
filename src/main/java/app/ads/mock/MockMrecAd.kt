/*
 * Simulates an MRec ad on the main thread without any ad SDK. load schedules a delayed outcome,
 * show attaches or reuses a plain View on the activity, and hide and destroy undo that. The loaded
 * flag links load to show, and the LOAD token lets a later load or destroy cancel a pending
 * outcome. Results reach listeners through the inherited notify methods.
 */
package app.ads.mock

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import app.ads.model.AdBase
import app.ads.model.AdConfig
import app.ads.model.LoadFailedInfo
import app.interstitial.AdError2
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import mrec.BannerSize
import mrec.MrecAdapterBase

/**
 * A mock MRec: a load answers after [LOAD_MS] (failed when the platform forces failures), showing
 * puts a 300x250 dp view at the requested offsets and reports it displayed and paid.
 */
class MockMrecAd(
    private val platformEngine: MockAdPlatform,
    private val activity: Activity,
    private val adConfig: AdConfig,
) : MrecAdapterBase(adConfig.engineId, adConfig.adUnitId, AdPlatform.Mock) {
    /**
     * Bound to the main looper, so load outcomes and listener calls run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var loaded = false
    private var view: View? = null

    override fun load(): Boolean {
        // Drops an outcome still pending from an earlier load, so repeated loads report once.
        handler.removeCallbacksAndMessages(LOAD)
        // Tagged with LOAD so removeCallbacksAndMessages can find it; the outcome arrives LOAD_MS
        // (500 ms) after the call.
        handler.postAtTime({
            // The flag is read when the delay ends, not when load is called.
            if (platformEngine.forceLoadFailed) {
                notifyLoadFailed(LoadFailedInfo(engineId, platform, AdType.MRec, id, AdError2(6, 3, null, null)))
            } else {
                loaded = true
                notifyAdLoaded(MockAdInfo(null))
            }
        }, LOAD, android.os.SystemClock.uptimeMillis() + LOAD_MS)
        // True only means the load was scheduled; success or failure comes later through the
        // listeners.
        return true
    }

    override fun show(size: BannerSize?): Boolean {
        if (!loaded) return false
        // The view is made and added once; later shows only move it and make it visible again.
        val shown = view ?: View(activity).also {
            view = it
            activity.addContentView(it, FrameLayout.LayoutParams(dp(300f), dp(250f)))
        }
        // Offsets are in dp and turned into pixels; a null size leaves the view at offset 0.
        shown.translationX = dp(size?.horizontalOffset ?: 0f).toFloat()
        shown.translationY = dp(size?.verticalOffset ?: 0f).toFloat()
        shown.visibility = View.VISIBLE
        val info = MockAdInfo(size?.placement)
        notifyAdDisplayed(info)
        // Each show reports revenue as well, priced at the config's floor price or 0.0.
        notifyAdRevenuePaid(info)
        return true
    }

    override fun hide(): Boolean {
        val shown = view ?: return false
        shown.visibility = View.GONE
        return true
    }

    override fun destroy(): Boolean {
        handler.removeCallbacksAndMessages(LOAD)
        (view?.parent as? android.view.ViewGroup)?.removeView(view)
        view = null
        // After destroy, show returns false until a new load succeeds.
        loaded = false
        return true
    }

    /**
     * Truncates toward zero: 300 dp at density 2.0 gives 600 px.
     */
    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, activity.resources.displayMetrics).toInt()

    /** What the mock reports about its ad: the placement it was shown for; no revenue. */
    private inner class MockAdInfo(private val shownPlacement: String?) : AdBase(engineId, AdType.MRec, this@MockMrecAd) {
        override val platform: AdPlatform get() = AdPlatform.Mock
        override val adUnitId: String get() = id
        override val adSlot: String? get() = null
        override val placement: String? get() = null
        override val creativeId: String get() = AdPlatform.Mock.name
        override val requestId: String get() = id
        override val title: String? get() = shownPlacement
        override val price: Double get() = adConfig.requiredDefaultFloorPrice ?: 0.0
        override val currency: String get() = "mock"
    }

    companion object {
        const val LOAD_MS = 500L
        private val LOAD = Any()
    }
}
