package nativeads

import ads.adapter.MaxNativeAd2
import java.util.concurrent.ConcurrentHashMap

/** The full-screen native ads being shown, by ad unit id, for the activity that shows them. */
object FullscreenNativeAdRegistry {
    val adsByUnitId: MutableMap<String, MaxNativeAd2> = ConcurrentHashMap()
}
