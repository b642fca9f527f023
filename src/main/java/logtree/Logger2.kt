/*
 * Sends every message to Android's log and to each planted LogTree through a Tagged logger. The
 * top-level shortcuts all go through root, which has a null tag, and logEvent tags its entry
 * "Event". Event entries use a priority above Android's scale, so they stay out of logcat while
 * the trees still receive them.
 */
package logtree

import android.util.Log
import events.EventEntity
import java.util.concurrent.CopyOnWriteArrayList

/** The analytics SDK's log facade: Android's log plus every planted [LogTree]. */
object Logger2 {
    /**
     * A copy-on-write list, so plant may run while another thread logs; each forEach walks a
     * snapshot of the list.
     */
    private val trees = CopyOnWriteArrayList<LogTree>()
    val root = Tagged(null)
    val tree = root

    fun plant(tree: LogTree) { trees += tree }
    fun tag(tag: String) = Tagged(tag)
    fun forTag(tag: String) = Tagged(tag)

    fun d(message: String) = root.d(message)
    fun debug(message: String) = root.d(message)
    fun logInfo(message: String) = root.i(message)
    fun warn(message: String) = root.w(message)
    fun logWarn(message: String) = root.w(message)
    fun error(message: String) = root.error(message)
    fun e(t: Throwable) = root.e(t)
    fun logEvent(event: EventEntity) = Tagged("Event").log(LogLevelEvent, event.json)

    /** The priority that FileLogTree writes to its event log. */
    const val LogLevelEvent = 10000

    class Tagged(private val tag: String?) {
        fun log(priority: Int, message: String) {
            // Priorities of LogLevelEvent and above skip Android's log. A null tag shows as
            // GuruAnalytics in logcat but reaches the trees as null.
            if (priority < LogLevelEvent) Log.println(priority, tag ?: "GuruAnalytics", message)
            trees.forEach { it.log(priority, tag, message) }
        }
        fun log(message: String) = log(Log.DEBUG, message)
        fun d(message: String) = log(Log.DEBUG, message)
        fun debug(message: String) = log(Log.DEBUG, message)
        fun i(message: String) = log(Log.INFO, message)
        fun info(message: String) = log(Log.INFO, message)
        fun w(message: String) = log(Log.WARN, message)
        fun warn(message: String) = log(Log.WARN, message)
        fun error(message: String) = log(Log.ERROR, message)
        fun e(t: Throwable) = log(Log.ERROR, Log.getStackTraceString(t))
    }
}
