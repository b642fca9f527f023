package analytics.engine

import logging.Logger2

/**
 * Logs the throwable and swallows it.
 */
internal val throwableLogger: (Throwable) -> Unit = {
    Logger2.tree.e(it)
}
