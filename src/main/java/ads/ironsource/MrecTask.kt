/*
 * Performs one lifecycle step of a UlpMrec, chosen by action: 0 destroys the view and detaches its
 * container, 1 builds and loads a medium-rectangle view registered for impressions, and any other
 * value hides the current view. Each path returns true, and exceptions pass to the owner's
 * runCatching.
 */
package ads.ironsource

import android.view.View
import android.view.ViewGroup
import com.unity3d.mediation.LevelPlayAdSize
import com.unity3d.mediation.banner.LevelPlayBannerAdView

class MrecTask(
    private val owner: UlpMrec,
    private val action: Int
) : () -> Boolean {
    override fun invoke(): Boolean {
        return when (action) {
            // destroy
            0 -> {
                owner.mrecView?.apply {
                    setBannerListener(null)
                    owner.impressionDataListenerRegistrar.unregister(owner)
                    destroy()

                    // The container is found by the owner's generated id; if it is absent or its
                    // parent is not a ViewGroup, removal is skipped.
                    owner.activity.findViewById<ViewGroup>(owner.containerId)?.apply {
                        if (parent !is ViewGroup) {
                            return@apply
                        }
                        (parent as ViewGroup).removeView(this)
                    }
                }
                true
            }

            // load
            1 -> {
                owner.apply {
                    LevelPlayBannerAdView(activity, adUnitId).apply {
                        setAdSize(LevelPlayAdSize.MEDIUM_RECTANGLE)
                        setBannerListener(owner)
                        impressionDataListenerRegistrar.apply {
                            unregister(owner)
                            register(owner.adUnitId, owner)
                        }
                        pauseAutoRefresh()
                        loadAd()
                        mrecView = this
                    }
                }
                true
            }

            // hide
            else -> {
                // The container lookup only gates this step, so nothing changes when it is absent
                // from the activity; a view that is already gone is not paused again.
                owner.activity.findViewById<View>(owner.containerId)?.apply {
                    if (owner.mrecView!!.visibility != View.GONE) {
                        owner.mrecView!!.pauseAutoRefresh()
                        owner.mrecView!!.visibility = View.GONE
                    }
                }
                true
            }
        }
    }
}
