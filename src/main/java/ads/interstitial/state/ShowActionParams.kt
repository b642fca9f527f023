/*
 * Carries a show request: a weak reference to the activity and an optional request object.
 */
package ads.interstitial.state

import android.app.Activity
import java.lang.ref.WeakReference

class ShowActionParams(activityRef: WeakReference<Activity>, request: Any?) {

    val activityRef = activityRef
    val request = request


    override fun equals(other: Any?): Boolean {

        if(this === other) return true

        if(other !is ShowActionParams) return false

        // WeakReference keeps identity equality, so params wrapping the same activity in two
        // separate references are unequal.
        if(activityRef != other.activityRef) return false

        if(request != other.request) return false

        return true
    }

    override fun hashCode(): Int {
        var result = activityRef.hashCode()
        // Hashes are combined with 31, and a null request contributes 0.
        result = 31 * result + (request?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ShowActionParams(activityRef=$activityRef, request=$request)"
    }
}
