package app.ads.fullscreen

import android.util.Log
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

/** Logs the Mobile Ads SDK's adapter states once its initialisation completes. */
internal class InitializationListener : OnInitializationCompleteListener {
    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        Log.i("Ads", "AppOpenAd MobileAds initialized: ${initializationStatus.adapterStatusMap}")
    }
}
