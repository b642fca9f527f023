package app.ads.model

import android.app.Activity
import app.ads.request.AdLoadRequest
import guru.ads.fusion.engine.AdType

/** A full-screen ad: its type, loading it, showing it with a request of its own type, destroying it. */
interface BidOutcome {
    val adType: AdType
    fun showAd(activity: Activity, request: Any?): Boolean
    fun load(request: AdLoadRequest?): Boolean
    fun destroy(): Boolean
}
