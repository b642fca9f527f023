/*
 * Empty handlers that take the same parameters as the rewarded-ad listener callbacks; each ignores
 * its arguments, so calls, including those with a null listener, have no effect.
 */
package melvelix

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.rewarded.LevelPlayRewardedAdListener

/**
 * No-op default callbacks for a rewarded ad listener.
 */
object RewardedAdEvents {
    fun onAdLoaded(listener: LevelPlayRewardedAdListener?, adInfo: LevelPlayAdInfo) {
    }
    fun onAdDisplayed(listener: LevelPlayRewardedAdListener?, adInfo: LevelPlayAdInfo) {
    }
    fun onAdDisplayFailed(listener: LevelPlayRewardedAdListener?, error: LevelPlayAdError, adInfo: LevelPlayAdInfo) {
    }
    fun onAdClosed(listener: LevelPlayRewardedAdListener?, adInfo: LevelPlayAdInfo) {
    }
    fun onAdInfoChanged(listener: LevelPlayRewardedAdListener?, adInfo: LevelPlayAdInfo) {
    }
}
