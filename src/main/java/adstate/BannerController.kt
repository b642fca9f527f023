/*
 * Wraps one banner ad in a message-driven state machine whose five BannerState objects share this
 * controller. The public calls loadAd, startWithParams and destroy only check the current state
 * and post an event. The state objects then call the ad and switch states as those messages are
 * handled. The ad's listener feeds its callbacks back in as further events. The controller
 * registers itself with the adapter registry when built, and unregisterAware removes it again.
 */
package adstate

import registry.AdapterRegistry
import ads.AdStrategyController
import android.content.Context
import android.os.Message
import banner.BannerAd
import banner.BannerShowRequest
import guru.ads.fusion.engine.AdType

class BannerController(
    val awareRegistry: AdapterRegistry,
    applicationContext: Context,
    strategyId: Int,
    val ad: BannerAd,
) : AdStrategyController(applicationContext,
    strategyId,
    AdType.Banner,
    ad.adPlatform.name) {

    val idleState = BannerState(controller = this, stateIndex = IDLE)

    val loadingState = BannerState(controller = this, stateIndex = LOADING)

    val loadedState = BannerState(controller = this, stateIndex = ACTIVE)

    val showingState = BannerState(controller = this, stateIndex = SHOWING)

    val hiddenState = BannerState(controller = this, stateIndex = HIDDEN)

    var registered = false

    val platforms = setOf(element = ad.adPlatform)

    //Controller初始化完成的时候增加对Adapter的监听
    init {
        // HIDDEN and SHOWING are the two faces of a loaded banner: entering ACTIVE reports it loaded.
        addState(idleState)
        addState(loadingState)
        addState(loadedState)
        addState(hiddenState, loadedState)
        addState(showingState, loadedState)
        handler.anchorType = idleState
        ad.setListener(BannerAdListener(this, 0))
        // registered turns true only after register returns, so unregisterAware undoes a
        // registration that actually happened.
        awareRegistry.register(engineAware = this)
        registered = true
    }

    /** Starts a load from idle; true also while loading, loaded or showing. */
    fun loadAd(): Boolean {
        // Until isActive holds, loadAd, startWithParams and destroy all return false and post
        // nothing.
        if (!isActive) return false
        val current = state
        if (current == idleState) {
            // The load itself runs later in IDLE's handler, so true means only that the request
            // was queued. A load that cannot start is reported through postLoadFailed, not through
            // this return value.
            sendMessage(EVENT_START_LOAD)
            return true
        }
        // A load already under way, or a banner already loaded, counts as success. The bare
        // loadedState returns false.
        return current == loadingState || current == hiddenState || current == showingState
    }

    /** Shows the loaded banner as the request says; false before start or with no banner loaded. */
    fun startWithParams(request: BannerShowRequest): Boolean {
        if (!isActive) return false
        val current = state
        if (current != hiddenState && current != showingState) return false
        // The request travels as the message data, where HIDDEN and SHOWING read it back as a
        // BannerShowRequest.
        sendMessageWithData(EVENT_START_SHOW, request)
        return true
    }

    /** Destroys the banner and returns to idle; false before start. */
    fun destroy(): Boolean {
        if (!isActive) return false
        sendMessage(EVENT_DESTROY)
        return true
    }

    companion object {
        /**
         * Every state falls back to this for events it does not handle itself. DESTROY always
         * destroys the ad and returns to idle. A paid event is only logged and left unhandled
         * (false), and anything else, including a null message, returns false.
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
