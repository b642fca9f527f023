/*
 * Hands log records to a single-thread executor, so they run one at a time in submission order;
 * each level method does nothing while logger is null.
 */
package log.async

import androidx.media3.exoplayer.drm.p_2
import app.logging.LogDispatcher
import com.applovin.impl.communicator.a_2
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.Logger

object AsyncLogger {

    @JvmField val executor = Executors.newSingleThreadExecutor(
        a_2(1)
    )

    /**
     * Volatile so that a logger assigned on one thread is seen by the threads calling the log
     * methods.
     */
    @JvmField @Volatile var logger: Logger? = null
    @JvmField val dispatcher = LogDispatcher(1)
    @JvmField val initialized = AtomicBoolean(false)

    fun logDebug(tag:String,message:String) {
        logger?.let {
            executor.execute(p_2(it, tag, 1, message, null, 4))
        }
    }

    fun logInfo(tag:String,message:String) {
        logger?.let {
            executor.execute(p_2(it, tag, 2, message, null, 4))
        }
    }

    @JvmStatic
    fun logWarning(tag:String,message:String,throwable: Throwable? = null) {
        logger?.let {
            executor.execute(p_2(it, tag, 3, message, throwable, 4))
        }
    }

    @JvmStatic
    fun logError(tag:String,message:String,throwable: Throwable?) {
        logger?.let {
            executor.execute(p_2(it, tag, 4, message, throwable, 4))
        }
    }

    /**
     * The level numbers 1 to 4 passed by the log methods match the positions of D, I, W and E in
     * this array.
     */
    @JvmField val LEVEL_NAMES = arrayOf("V", "D", "I", "W", "E", "WTF")
}
