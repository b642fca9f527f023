/*
 * Adapts InterstitialStrategy onto an AdStateMachine built for one ad config. The four state
 * getters return the machine's states cast to their concrete handler types, and the public actions
 * become machine messages: 1 to load, 2 to show with ShowActionParams, and 3 to release.
 */
package ads.interstitial.state

import android.content.Context
import interstitial.InterstitialAdConfig
import machine.AdStateMachine

class ManagedAdState(applicationContext: Context, strategyId: Int, ad: InterstitialAdConfig) :
    InterstitialStrategy(
        applicationContext,
        strategyId,
        ad.adType.name
    ) {

    /**
     * The machine is built with this strategy as its host, which is how the state handlers reach
     * back to post events and apply states.
     */
    val stateMachine = AdStateMachine(this, ad)

    override fun getLoadingState(): BaseAdState =
        stateMachine.loadingState as LoadRetryStateHandler

    override fun getLoadedState(): BaseAdState =
        stateMachine.loadedState as ShowStateHandler

    override fun getIdleState(): BaseAdState =
        stateMachine.idleState as StateMessageHandler

    override fun getShowingState(): BaseAdState =
        stateMachine.showingState as ShowingStateHandler

    override fun loadAd() {
        stateMachine.sendMessage(1, null)
    }

    override fun display(param: ShowActionParams) {
        stateMachine.sendMessage(2, param)
    }

    override fun reset() {
        stateMachine.sendMessage(3, null)
    }

}
