/*
 * Receives the Mobile Ads SDK load result for one AppOpenAdBridge and forwards it to Dart on that
 * bridge's channel, keyed by bridge.adId.
 */
package app.ads.fullscreen

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

internal class AppOpenLoadCallback(val bridge: AppOpenAdBridge) :
    AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        // Send the event to Dart
        bridge.channel.invokeMethod(
            "onAdLoadFailed",
            bridge.adId.toMap("errorCode", loadAdError.code, "errorName", loadAdError.message)
        )
    }

    override fun onAdLoaded(appOpenAd: AppOpenAd) {
        // Stored before notifying Dart so a show sent in response to onAdLoaded finds the ad.
        bridge.appOpenAd = appOpenAd
        Log.i("Ads", "AppOpenAd onAdLoaded")
        // Send the event to Dart
        bridge.channel.invokeMethod("onAdLoaded", bridge.adId.toMap())

    }
}
