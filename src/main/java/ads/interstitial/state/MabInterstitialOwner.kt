package ads.interstitial.state

import android.os.Message
import ads.bidding.MabResult
import app.ads.model.AdBase
import app.ads.model.AdError2
import app.ads.model.LoadFailedInfo
import app.util.MachineState
import guru.ads.fusion.engine.AdType
import task.MabCandidate

/**
 * What the state handlers' Mab kind (any kind but 0) calls on the multi-aggregator interstitial
 * engine and its bid pool. The engine (ads.task.MabInterstitialEngine) comes with the MAB issue;
 * nothing in the build makes one yet.
 */
interface MabInterstitialOwner {
    val name: String
    val strategyId: Int
    val adType: AdType
    val bidders: Bidders
    val idleState: BaseAdState
    val loadState: BaseAdState
    val loadedState: BaseAdState
    val showingState: BaseAdState

    fun swapState(state: MachineState?): MachineState?
    fun setStateWithData(state: MachineState?, data: Any?): MachineState?
    fun sendMessage(event: Int)
    fun sendMessageDelayed(event: Int, delay: Long)
    fun cancelMessages(eventType: Int)
    fun logMessage(logInfo: String)
    fun postLoadFailed(loadFailedInfo: LoadFailedInfo)
    fun postAdFailed(ad: AdBase, error: AdError2?)
    fun postAdShown(ad: AdBase)
    fun handleEngineMessage(msg: Message?): Boolean

    interface Bidders {
        val candidates: Candidates

        fun updateStatus(): MabResult
        fun hasLoaded(): Boolean
        fun onLoaded(id: Int)
        fun onLoadFailed(id: Int)
        fun onShown(candidate: MabCandidate)
        fun reset()
    }

    interface Candidates {
        val candidateMap: Map<*, *>

        fun refresh()
        fun peek(): MabCandidate?
    }
}
