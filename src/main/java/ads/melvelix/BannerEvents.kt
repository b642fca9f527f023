/*
 * Static counterparts of the LevelPlay banner listener callbacks, each taking the listener as
 * target plus the ad info, and the error for a failed load. Every body is empty, so calling any of
 * them has no effect.
 */
package ads.melvelix

import com.unity3d.mediation.LevelPlayAdError
import com.unity3d.mediation.LevelPlayAdInfo
import com.unity3d.mediation.banner.LevelPlayBannerAdViewListener

object BannerEvents {

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun onAdLoaded(target: LevelPlayBannerAdViewListener?, adInfo: LevelPlayAdInfo) {

    }

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun onAdDisplayed(target: LevelPlayBannerAdViewListener?, adInfo: LevelPlayAdInfo) {

    }

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun onAdLoadFailed(
        target: LevelPlayBannerAdViewListener?,
        adInfo: LevelPlayAdInfo,
        error: LevelPlayAdError
    ) {

    }

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun onAdClicked(target: LevelPlayBannerAdViewListener?, adInfo: LevelPlayAdInfo) {

    }

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun onAdExpanded(target: LevelPlayBannerAdViewListener?, adInfo: LevelPlayAdInfo) {

    }

    @JvmStatic
    @Suppress("UNUSED_PARAMETER")
    fun onAdCollapsed(target: LevelPlayBannerAdViewListener?, adInfo: LevelPlayAdInfo) {

    }
}
