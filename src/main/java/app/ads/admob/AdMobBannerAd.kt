/*
 * Holds the state of one AdMob banner: its AdView, a container view id and a load counter.
 * Loading, hiding and destroying run AdMobBannerAction with ids 2, 0 and 1, and showing runs
 * ViewTask. Each of these catches any exception, logs it and returns false.
 */
package app.ads.admob

import android.app.Activity
import android.view.View
import banner.BannerAd
import banner.BannerShowRequest
import com.google.android.gms.ads.AdView
import guru.ads.fusion.engine.AdPlatform
import app.ads.model.AdConfig
import app.ads2.ViewTask

class AdMobBannerAd(val activity: Activity, val adConfig: AdConfig) : BannerAd(adConfig.engineId, adConfig.adUnitId, AdPlatform.AdMob) {
    override val platform: AdPlatform get() = adPlatform

    var adView: AdView? = null
    /**
     * Generated once per banner; AdMobBannerAction finds and removes the container by this id.
     */
    val viewId = View.generateViewId()
    var adListener: BannerShowRequest? = null
    /**
     * Incremented by each onAdLoaded from the AdView listener.
     */
    var loadCount = 0

    override fun destroy(): Boolean {
        // A destroyed banner leaves the engine's cache, so it no longer holds the activity.
        AdMobAdsSdk.bannerAds.remove(adConfig.getCacheKey())
        return runCatching {
            AdMobBannerAction(this, 1)()
        }.onFailure { logError("destroy Admob Banner ad failed", it) }.isSuccess
    }

    override fun load(): Boolean {
        return runCatching {
            AdMobBannerAction(this, 2)()
        }.onFailure { logError("load Admob Banner ad failed", it) }.isSuccess
    }

    override fun show(request: BannerShowRequest?): Boolean {
        return runCatching {
            ViewTask(1, this, request)()
        }.onFailure { logError("show Admob Banner ad failed", it) }.isSuccess
    }

    override fun hide(): Boolean = runCatching {
        AdMobBannerAction(this, 0)()
    }.onFailure { logError("hide Admob Banner ad failed", it) }.isSuccess

    /**
     * The int is applied as the AdView's rotation; with no AdView nothing changes and true is
     * returned.
     */
    override fun setRotation(type: Int): Boolean {
        return runCatching {
            adView?.rotation = type.toFloat()
        }.onFailure { logError("destroy Admob Banner ad failed", it) }.isSuccess
    }

}
