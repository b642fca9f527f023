package app.ads.fullscreen

import android.app.Activity
import android.util.SparseArray
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import io.flutter.plugin.common.MethodChannel

class AppOpenAdBridge(val adId: Int, val channel: MethodChannel) {

    companion object {
        /**
         * Keyed by adId; each new bridge replaces any earlier one with the same id.
         */
        val instances = SparseArray<AppOpenAdBridge>()
    }

    init {
        instances.put(adId, this)
    }

    var adUnitId = ""
    var activity: Activity? = null

    var appOpenAd: AppOpenAd? = null
    var isShowing: Boolean = false

    /** A loaded ad is waiting to be shown. */
    val isAvailable: Boolean get() = appOpenAd != null

    /**
     * activity must be set first, or the !! throws.
     */
    fun loadAd() {
        AppOpenAd.load(
            activity!!,
            adUnitId,
            AdRequest.Builder().build(),
            AppOpenLoadCallback(this)
        )
    }

}

/** The arguments of an event to Dart: this ad id under "id", then the given key and value pairs. */
fun Int.toMap(vararg keysAndValues: Any?): Map<String, Any?> = HashMap<String, Any?>().apply {
    put("id", this@toMap)
    for (i in keysAndValues.indices step 2) put(keysAndValues[i] as String, keysAndValues[i + 1])
}
