package adstate

import adapter.AdapterRegistry
import ads.AdStrategyController
import android.content.Context
import android.os.Message
import banner.BannerAd
import guru.ads.fusion.engine.AdType

/**
 * Owns the ad and the five state instances, which all share this controller.
 */
internal class BannerController(
    val awareRegistry: AdapterRegistry,
    applicationContext: Context,
    strategyId: Int,
    val ad: BannerAd,
) : AdStrategyController(applicationContext,
    strategyId,
    AdType.Banner,
    ad.adPlatform.name) {

    /**
     * The states are declared above init, so every state exists before the listener is attached
     * and can deliver callbacks.
     */
    val idleState = BannerState(controller = this, stateIndex = IDLE)

    val loadingState = BannerState(controller = this, stateIndex = LOADING)

    val loadedState = BannerState(controller = this, stateIndex = ACTIVE)

    val showingState = BannerState(controller = this, stateIndex = SHOWING)

    val hiddenState = BannerState(controller = this, stateIndex = HIDDEN)

    var registered = false

    val platforms = setOf(element = ad.adPlatform)

    //Controller初始化完成的时候增加对Adapter的监听
    init {
        ad.setListener(BannerAdListener(this, 0))
    }

    companion object {
        /**
         * Fallback for all states. DESTROY always destroys the ad and returns to idle. A paid
         * event reaching here is logged and reported unhandled. Everything else returns false.
         */
        fun handleCommon(controller: BannerController, message: Message?): Boolean {
            return when (message?.what) {
                EVENT_DESTROY -> {
                    controller.ad.destroy()
                    controller.swapState(state = controller.idleState)
                    true
                }

                EVENT_ON_PAID_EVENT -> {
                    controller.logMessage(logInfo = "revenue paid event unhandled!")
                    false
                }

                else -> false
            }
        }
    }

    /**
     * Returns false and does nothing when not registered. Otherwise it unregisters and queues
     * DESTROY.
     */
    fun unregisterAware(): Boolean {
        return when {
            !registered -> {
                false
            }

            else -> {
                awareRegistry.unregister(engineAware = this)
                sendMessage(event = EVENT_DESTROY)
                true
            }
        }
    }

}
