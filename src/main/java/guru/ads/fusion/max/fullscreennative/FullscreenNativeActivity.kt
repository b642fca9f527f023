package guru.ads.fusion.max.fullscreennative

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.widget.Button
import android.widget.FrameLayout
import com.applovin.mediation.nativeAds.MaxNativeAdView
import nativeads.FullscreenNativeAdRegistry

/**
 * Shows the loaded full-screen native ad of the ad unit in the extra, with a close button; the ad
 * is reported displayed when rendered and hidden when the activity goes away.
 */
class FullscreenNativeActivity : Activity() {
    private val adUnitId get() = intent.getStringExtra(EXTRA_AD_UNIT_ID)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val nativeAd = adUnitId?.let { FullscreenNativeAdRegistry.adsByUnitId[it] }
        val loadedAd = nativeAd?.loadedAd
        val adView = MaxNativeAdView(this)
        if (nativeAd == null || loadedAd == null || !nativeAd.loader.render(adView, loadedAd)) {
            finish()
            return
        }
        adView.addView(Button(this).apply {
            text = "Close"
            setOnClickListener { finish() }
        }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        setContentView(adView)
        nativeAd.notifyAdDisplayed(nativeAd.wrapAd(loadedAd))
    }

    override fun onDestroy() {
        super.onDestroy()
        val nativeAd = adUnitId?.let { FullscreenNativeAdRegistry.adsByUnitId.remove(it) } ?: return
        nativeAd.loadedAd?.let { nativeAd.notifyAdHidden(nativeAd.wrapAd(it)) }
    }

    companion object {
        const val EXTRA_AD_UNIT_ID = "guru.ads.fusion.max.fullscreennative.FullscreenNativeActivity.EXTRA_AD_UNIT_ID"
    }
}
