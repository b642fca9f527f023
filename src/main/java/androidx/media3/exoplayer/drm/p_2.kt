package androidx.media3.exoplayer.drm

import java.util.logging.Level
import java.util.logging.Logger

/**
 * The ads logger's task, run on its worker thread. Kind 4 writes one entry: level 1 debug,
 * 2 info, 3 warning, 4 error.
 */
class p_2(
    private val logger: Logger,
    private val tag: String,
    private val level: Int,
    private val message: String,
    private val throwable: Throwable?,
    private val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            4 -> {
                val julLevel = when (level) {
                    1 -> Level.FINE
                    2 -> Level.INFO
                    3 -> Level.WARNING
                    else -> Level.SEVERE
                }
                logger.log(julLevel, "[$tag] $message", throwable)
            }
        }
    }
}
