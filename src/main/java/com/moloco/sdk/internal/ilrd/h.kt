package com.moloco.sdk.internal.ilrd

import ads.ironsource.UlpInterstitial
import android.app.Activity
import app.ads.config.InterstitialShowRequest

/**
 * A deferred task that the app carries under this name: [kind] picks the work. Kind 2 shows the
 * LevelPlay interstitial of a [UlpInterstitial] at the request's placement, and answers whether an
 * ad was ready to show.
 */
class h(
    private val target: Any,
    private val activity: Activity,
    private val request: Any?,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        2 -> {
            val ad = (target as UlpInterstitial).interstitialAd
            if (ad != null && ad.isAdReady) {
                ad.showAd(activity, (request as InterstitialShowRequest?)?.placement)
                true
            } else {
                target.logWarning("no interstitial ready to show")
                false
            }
        }
        else -> null
    }
}
