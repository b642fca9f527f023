package ads

import android.content.Context
import android.os.Message
import app.ads.model.AdBase
import app.ads.model.AdError2
import app.ads.model.AdListener
import app.ads.model.LoadFailedInfo
import app.bridge2.DispatchRunnable
import app.dispatch3.TaskRunner
import app.records.RecordBuffer
import app.util.HaltingState
import app.util.MainHandler
import app.util.QueueNode
import app.util.QueueRecord
import app.util.QuittingState
import app.util.MachineState
import guru.ads.fusion.engine.AdType
import log.async.AsyncLogger
import java.io.PrintWriter
import java.io.StringWriter
import java.util.Vector

/**
 * Base class for ad strategy controllers, driven by a [MainHandler] state
 * machine running on the main looper.
 *
 * @param applicationContext application context used to obtain the main [android.os.Looper]
 * @param strategyId the ID of the strategy to be executed
 * @param adType the AdType of the ad to be loaded
 * @param strategyName used in the controller name
 */
abstract class AdStrategyController(
    applicationContext: Context,
    val strategyId: Int,
    val adType: AdType,
    strategyName: String
) {
    var listener: AdListener? = null
    lateinit var handler: MainHandler
    val context: Context
    val name: String

    init {
        // For example, an adType named BANNER with strategyName waterfall and strategyId 3 gives
        // BANNER-waterfall-3.
        name = "${adType.name}-$strategyName-${strategyId}"

        val looper = applicationContext.mainLooper
        val mainHandler = MainHandler(looper)
        mainHandler.debug = false
        val records = RecordBuffer()
        records.records = Vector()
        // getNodeLog reads these fields as a ring of up to 20 records that starts at oldestIndex.
        records.maxSize = 20
        records.oldestIndex = 0
        records.count = 0
        mainHandler.rec = records
        // -1 means no state is current yet. plan, swapState and toString index queue with it, so
        // they need reloadPlan to have run first.
        mainHandler.currentIndex = -1
        val haltingState = HaltingState(mainHandler)
        mainHandler.haltingState = haltingState
        val quittingState = QuittingState()
        mainHandler.quittingState = quittingState
        mainHandler.nodes = HashMap()
        mainHandler.deferredMessages = ArrayList()
        mainHandler.delegate = this
        mainHandler.addState(haltingState, null)
        mainHandler.addState(quittingState, null)
        handler = mainHandler
        context = applicationContext
    }

    fun postAdLoaded(ad: AdBase) {
        // Events are posted to the main looper, so listeners see them on the main thread in
        // posting order.
        handler.post(AdEventRunnable(this, ad, 0))
    }

    fun postAdFailed(ad: AdBase, error: AdError2?) {
        handler.post(DispatchRunnable(this, ad, error, 27))
    }

    /** The ad is loaded and ready to show (the strategies post it on entering their loaded state). */
    open fun postAdShown(ad: AdBase) {
        handler.post(AdEventRunnable(this, ad, 1))
    }

    open fun postAdClicked(ad: AdBase) {
        handler.post(AdEventRunnable(this, ad, 4))
    }

    open fun postAdClosed(ad: AdBase) {
        handler.post(AdEventRunnable(this, ad, 2))
    }

    fun postRevenuePaid(ad: AdBase) {
        handler.post(AdEventRunnable(this, ad, 5))
    }

    /** The ad is on screen. */
    open fun postAdReady(ad: AdBase) {
        handler.post(AdEventRunnable(this, ad, 6))
    }

    fun sendReward(ad: AdBase) {
        handler.post(AdEventRunnable(this, ad, 3))
    }

    fun postLoadFailed(loadFailedInfo: LoadFailedInfo) {
        handler.post(TaskRunner(11, this, loadFailedInfo))
    }

    fun addState(state: MachineState?, parent: MachineState? = null) {
        handler.addState(state, parent)
    }

    /** Whether start has built the states; messages are processed only after that. */
    var isActive: Boolean = false
        private set

    /** Builds the registered states and enters the initial one; true when already started. */
    fun start(): Boolean {
        if (isActive) return true
        reloadPlan()
        isActive = true
        return false
    }

    /** Hands an ad event (100 loaded, 101 load failed ... 107 revenue paid) to the current state. */
    fun onEvent(code: Int, params: Any?) {
        sendMessageWithData(code, params)
    }

    /**
     * Returns the pending state if one is set, otherwise the state on top of
     * the stack; `null` when there is no handler.
     */
    val state: MachineState?
        get() {
            val h = handler
            return h.pendingState ?: h.queue.getOrNull(h.currentIndex)?.state
        }

    fun getNodeLog(index: Int): QueueRecord? {
        val h = handler
        val records = h.rec
        var record: QueueRecord? = null
        synchronized(records) {
            // records form a ring buffer starting at the oldest entry
            var position = records.oldestIndex + index
            // A single wrap suffices while index < maxSize. For example, oldestIndex 15, index 7
            // and maxSize 20 give position 2.
            if (position >= records.maxSize) {
                position -= records.maxSize
            }
            // Positions beyond the stored records return null rather than throwing.
            if (position < records.size()) {
                record = records.records[position] as QueueRecord
            }
        }
        return record
    }

    fun logMessage(logInfo: String) {
        AsyncLogger.logWarning(name, logInfo, null)
    }

    fun cancelMessages(eventType: Int) {
        handler.removeMessages(eventType)
    }

    fun sendMessage(event: Int) {
        val h = handler
        h.sendMessage(Message.obtain(h, event))
    }

    fun sendMessageWithData(what: Int, obj: Any?) {
        val h = handler
        h.sendMessage(Message.obtain(h, what, obj))
    }

    fun sendMessageDelayed(event: Int, delay: Long) {
        val h = handler
        h.sendMessageDelayed(Message.obtain(h, event), delay)
    }


    /**
     * Builds the state stacks from the registered states, starting at
     * [MainHandler.anchorType], and queues the init message at the front.
     */
    fun reloadPlan() {
        val h = handler
        val adapterNodes = h.nodes
        var maxSize = 0
        // Both arrays are sized to the longest link chain among all node lists, so any chain fits.
        for (nodeList in adapterNodes.values) {
            var c = 0
            var p: QueueNode? = nodeList
            while (p != null) {
                c++
                p = p.link
            }
            if (maxSize < c) maxSize = c
        }
        h.queue = Array(maxSize) { null }
        h.buffer = Array(maxSize) { null }
        var currentNode: QueueNode? = adapterNodes[h.anchorType]
        var queueCount = 0
        // Copies the anchor's chain into buffer in link order. count then holds the number of
        // filled slots.
        while (currentNode != null) {
            h.buffer[queueCount++] = currentNode
            currentNode = currentNode.link
        }
        h.count = queueCount
        // Same value as after construction: no state is current until the index is set again.
        h.currentIndex = -1
        h.rebuild()
        // -2 is the handler's init message
        h.sendMessageAtFrontOfQueue(h.obtainMessage(-2, MainHandler.SENTINEL))
    }

    /**
     * Sets [state] as the pending state unless it is already the current one
     * and returns the current state.
     */
    fun swapState(state: MachineState?): MachineState? {
        val h = handler
        val prev = h.queue[h.currentIndex]!!.state
        // This is an identity check. Asking for the current state again leaves any pending state
        // and object unchanged.
        if (prev !== state) {
            h.pendingState = state
            h.pendingObj = null
        }
        return prev
    }

    /**
     * Sets [state] and [obj] as pending and returns the current state.
     */
    fun setStateWithData(nextState: MachineState?, eventParams: Any?): MachineState? {
        val h = handler
        val prev = h.queue[h.currentIndex]!!.state
        // Unlike swapState, this sets pending even when state is already current, so the current
        // state can be made pending again with an object.
        h.pendingState = nextState
        h.pendingObj = eventParams
        return prev
    }


    override fun toString(): String {
        val sw = StringWriter()
        val pw = PrintWriter(sw)
        pw.println("$name:")
        val current = handler
        // The count is read under the records lock, the same lock getNodeLog takes.
        val total = synchronized(current.rec) { current.rec.count }
        pw.println(" total records=" + total)
        var ii = 0
        // size() is reread on every pass. Lines go through getNodeLog, so rec[0] is the oldest
        // entry.
        while (ii < handler.rec.size()) {
            pw.println(" rec[" + ii + "]: " + getNodeLog(ii)!!.toString())
            pw.flush()
            ii++
        }
        val last = handler
        pw.println("curState=" + last.queue.getOrNull(last.currentIndex)?.state?.simpleClassName)
        pw.flush()
        pw.close()
        return sw.toString()
    }

    companion object {
        @JvmStatic
        fun applyState(controller: AdStrategyController, state: MachineState) {
            // The previous state returned by swapState is dropped, and only the pending state is
            // set.
            controller.swapState(state)
        }
    }
}
