/*
 * Binds the fullscreen ad strategy to the interstitial ad type, so subclasses pass only context,
 * id and name.
 */
package ads.interstitial.state

import android.content.Context
import guru.ads.fusion.engine.AdType

abstract class InterstitialStrategy(
    applicationContext: Context,
    strategyId: Int,
    strategyName: String
) : FullscreenAdStrategy(applicationContext, strategyId, AdType.Interstitial, strategyName)
