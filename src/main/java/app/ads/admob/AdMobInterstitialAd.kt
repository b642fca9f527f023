/*
 * Loads and shows one AdMob interstitial. load hands InterstitialLoadCallback kind 1 to the SDK,
 * which sets or clears state. show uses that state, and destroy detaches its callbacks and drops
 * it.
 */
package app.ads.admob

import android.app.Activity
import android.content.Context
import app.ads.callbacks.InterstitialLoadCallback
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import guru.ads.fusion.engine.AdPlatform
import app.ads.config.BaseInterstitialAd
import app.ads.config.InterstitialShowRequest
import app.ads.request.AdLoadRequest
import app.ads.model.AdConfig

class AdMobInterstitialAd(val applicationContext: Context, val adConfig: AdConfig) : BaseInterstitialAd(adConfig.engineId, adConfig.adUnitId, AdPlatform.AdMob) {
    fun getAd(): InterstitialAd? = state?.ad

    var state: InterstitialState? = null

    override fun show(activity: Activity, event: Any?): Boolean {
        val request = event as InterstitialShowRequest
        return runCatching {
            // Not loaded yet, or already destroyed: returns false without showing.
            val state = state ?: return@runCatching false
            // Stored before show, so the state records which request the ad was last shown for.
            state.lastShowRequest = request
            state.ad.show(activity)
            true
        }.getOrElse {
            logError("show Admob Interstitial ad failed", it)
            false
        }
    }

    override fun destroy(): Boolean {
        // Callbacks are detached first so a dropped ad fires no further events here.
        state?.ad?.fullScreenContentCallback = null
        state?.ad?.onPaidEventListener = null
        this.state = null
        return true
    }

    /**
     * Success only means the request was issued; the ad arrives in state later.
     */
    override fun load(adLoadRequest: AdLoadRequest?): Boolean {
        return runCatching {
            InterstitialAd.load(
                applicationContext,
                adConfig.adUnitId,
                AdRequest.Builder().build(),
                InterstitialLoadCallback(this, 1)
            )
        }.onFailure {
            logError("load Admob Interstitial ad failed", it)
        }.isSuccess
    }
}
