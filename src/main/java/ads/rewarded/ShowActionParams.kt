/*
 * Data passed to startLoading: the activity, held weakly so it can still be garbage collected,
 * plus an optional show request.
 */
package ads.rewarded

import app.ads.rewarded.RewardedShowRequest
import android.app.Activity
import java.lang.ref.WeakReference

data class ShowActionParams(
    val activityRef: WeakReference<Activity>,
    val request: RewardedShowRequest?
)
