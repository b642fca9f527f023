package ads.interstitial.state

import ads.AdStrategyController
import android.app.Activity
import android.content.Context
import app.ads.model.AdBase
import guru.ads.fusion.engine.AdType
import java.lang.ref.WeakReference
import tracking.AdUnitSelector

/**
 * Subclasses supply four states, which initialize() registers. Until initialize() runs,
 * requestShow and tryLoad return false.
 */
abstract class FullscreenAdStrategy(
    applicationContext: Context,
    strategyId: Int,
    adType: AdType,
    strategyName: String
) : AdStrategyController(applicationContext, strategyId, adType, strategyName) {

    // чи було викликано initialize()
    var initialized: Boolean = false

    abstract fun reset()
    abstract fun loadAd()
    abstract fun display(params: ShowActionParams)
    abstract fun getIdleState(): BaseAdState
    abstract fun getLoadedState(): BaseAdState
    abstract fun getLoadingState(): BaseAdState
    abstract fun getShowingState(): BaseAdState

    /** Спроба показати рекламу. Якщо не пройшла ініціалізація — повертає false. */
    fun requestShow(activity: Activity, extra: Any?): Boolean {
        if (!initialized) {
            return false
        }
        // display is called only in the loaded state. Any other state returns false and does
        // nothing.
        if (state == getLoadedState()) {
            // The activity is held through a WeakReference, so a pending show does not keep it
            // reachable.
            display(ShowActionParams(WeakReference(activity), extra))
            return true
        }
        return false
    }

    /**
     * This is final so subclasses cannot skip recording the click for the unit selector.
     */
    final override fun postAdClicked(ad: AdBase) {
        super.postAdClicked(ad)
        AdUnitSelector.recordClick(adType, ad.adUnitId)
    }

    final override fun postAdReady(ad: AdBase) {
        super.postAdReady(ad)
        AdUnitSelector.recordImpression(adType, ad.adUnitId)
    }

    fun getState2(): StateIdentifier {
        // Falls back to the state's simple class name, or "idle" when there is no state.
        return ((state as? BaseAdState)?.stateId ?: StateIdentifier(state?.simpleClassName ?: "idle"))
    }

    /** Ініціалізація стратегії. Можна викликати лише один раз.*/
    fun initialize() {
        if (initialized) {
            logMessage("duplicated initialize request")
            return
        }
        addState(getIdleState())
        addState(getLoadingState())
        addState(getLoadedState())
        addState(getShowingState())
        // The initial state is set after all four states are added. initialized is set last, so it
        // stays false if an earlier step throws.
        handler.anchorType = getIdleState()
        start()
        initialized = true
    }

    /**
     * Спроба завантажити рекламу. Повертає true якщо дія погоджена, інакше — false.
     */
    fun tryLoad(): Boolean {
        if (!initialized) {
            return false
        }
        return when (state) {
            getIdleState() -> {
                loadAd()
                true
            }

            // Loading or loaded counts as accepted without a new request. loadAd runs only from
            // the idle state.
            getLoadingState(), getLoadedState() -> true
            else -> false
        }
    }
}
