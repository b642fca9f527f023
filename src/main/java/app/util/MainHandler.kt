package app.util

import ads.AdStrategyController
import android.os.Handler
import android.os.Looper
import android.os.Message
import app.records.RecordBuffer

/**
 * The hierarchical state machine of an ad engine, run on the main looper. States are registered
 * with their parents; [AdStrategyController.reloadPlan] builds the stack of the initial state
 * ([anchorType]) and queues the init message. A message goes to the current state, then up its
 * parents until one handles it; a state set as [pendingState] while handling is entered after
 * the message, leaving and entering states up to the common parent, and the deferred messages
 * are then handled first.
 */
class MainHandler(looper: Looper) : Handler(looper) {
    var debug = false
    lateinit var rec: RecordBuffer
    var currentIndex = -1
    lateinit var haltingState: HaltingState
    lateinit var quittingState: QuittingState
    lateinit var nodes: HashMap<MachineState?, QueueNode>
    lateinit var deferredMessages: ArrayList<Message>
    lateinit var delegate: AdStrategyController

    /** The state stack, root first, up to [currentIndex]. */
    var queue: Array<QueueNode?> = arrayOfNulls(0)

    /** States to enter, innermost first, [count] of them. */
    var buffer: Array<QueueNode?> = arrayOfNulls(0)
    var count = 0
    var anchorType: MachineState? = null
    var pendingState: MachineState? = null
    var pendingObj: Any? = null
    private var constructed = false

    fun addState(state: MachineState?, parent: MachineState?): QueueNode {
        val parentNode = parent?.let { nodes[it] ?: addState(it, null) }
        val node = nodes.getOrPut(state) { QueueNode(state, null) }
        check(node.link == null || node.link === parentNode) { "state already added" }
        node.state = state
        node.link = parentNode
        node.active = false
        return node
    }

    /** Moves the states to enter onto the state stack; returns the index of the first one. */
    fun rebuild(): Int {
        val start = currentIndex + 1
        var j = start
        for (i in count - 1 downTo 0) {
            queue[j++] = buffer[i]
        }
        currentIndex = j - 1
        return start
    }

    override fun handleMessage(msg: Message) {
        val org = queue.getOrNull(currentIndex)?.state
        var handledBy: MachineState? = null
        if (constructed) {
            handledBy = processMessage(msg)
        } else if (msg.what == -2 && msg.obj === SENTINEL) {
            constructed = true
            enterStates(0, null)
        } else {
            throw IllegalStateException("${delegate.name}: message ${msg.what} before start")
        }
        val dest = pendingState
        performTransitions()
        if (msg.what != -2) {
            rec.add(QueueRecord(System.currentTimeMillis(), msg.what, handledBy, org, dest))
        }
    }

    private fun processMessage(msg: Message): MachineState? {
        var node = queue.getOrNull(currentIndex)
        while (node != null) {
            if (node.state?.handleMessage(msg) == true) return node.state
            node = node.link
        }
        delegate.logMessage("unhandled message ${msg.what} in ${queue.getOrNull(currentIndex)?.state?.simpleClassName}")
        return null
    }

    private fun performTransitions() {
        var dest = pendingState ?: return
        while (true) {
            val data = pendingObj
            pendingState = null
            pendingObj = null
            // The states to enter, up to the first one already on the stack.
            count = 0
            var node: QueueNode? = nodes[dest] ?: throw IllegalStateException("state not added: ${dest.simpleClassName}")
            do {
                buffer[count++] = node
                node = node!!.link
            } while (node != null && !node.active)
            val common = node
            while (currentIndex >= 0 && queue[currentIndex] !== common) {
                queue[currentIndex]!!.state?.onClear()
                queue[currentIndex]!!.active = false
                currentIndex--
            }
            enterStates(rebuild(), data)
            for (i in deferredMessages.indices.reversed()) {
                sendMessageAtFrontOfQueue(deferredMessages[i])
            }
            deferredMessages.clear()
            dest = pendingState ?: break
        }
    }

    private fun enterStates(start: Int, data: Any?) {
        for (i in start..currentIndex) {
            queue[i]!!.active = true
            queue[i]!!.state?.onResult(data)
        }
    }

    companion object {
        /** The init message's token. */
        @JvmField
        val SENTINEL = Any()
    }
}
