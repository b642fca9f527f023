/*
 * Base for rewarded-ad strategies: fixes the ad type to Rewarded and declares the four states and
 * three transition triggers that a subclass must supply. Click and ready events first run the
 * inherited handling and are then recorded with AdUnitSelector under the ad unit id. Both
 * overrides are final, so no subclass can skip the recording.
 */
package ads.rewarded

import ads.AdStrategyController
import android.content.Context
import app.ads.model.AdBase
import tracking.AdUnitSelector
import guru.ads.fusion.engine.AdType

abstract class BaseRewardedStrategy(
    applicationContext: Context,
    strategyId: Int,
    strategyName: String
) : AdStrategyController(
    applicationContext = applicationContext,
    strategyId = strategyId,
    strategyName = strategyName,
    adType = AdType.Rewarded
) {

    protected var active = false

    abstract val idleState: StrategyState

    abstract val loadingState: StrategyState

    abstract val loadedState: StrategyState

    abstract val showingState: StrategyState

    abstract fun startShowing()

    abstract fun markLoaded()

    abstract fun startLoading(param: ShowActionParams)

    final override fun postAdClicked(adInfo: AdBase) {
        super.postAdClicked(adInfo)
        AdUnitSelector.recordClick(AdType.Rewarded, adInfo.adUnitId)
    }

    final override fun postAdReady(adInfo: AdBase) {
        super.postAdReady(adInfo)
        AdUnitSelector.recordImpression(AdType.Rewarded, adInfo.adUnitId)
    }
}
