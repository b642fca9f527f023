package app.ads.model

import android.app.Activity
import guru.ads.fusion.engine.AdType

/** A full-screen ad: its type, and showing it with a request of its own type. */
interface BidOutcome {
    val adType: AdType
    fun showAd(activity: Activity, request: Any?): Boolean
}
