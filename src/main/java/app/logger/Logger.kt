package app.logger

import log.async.AsyncLogger

// Logging helpers of the ads bridge, on the ads logger.

fun logDebug(tag: String, message: String) = AsyncLogger.logDebug(tag, message)

fun logEvent(tag: String, message: String) = AsyncLogger.logInfo(tag, message)

fun logWarning(tag: String, message: String = "", throwable: Throwable? = null) =
    AsyncLogger.logWarning(tag, message, throwable)

fun logError(tag: String, message: String, throwable: Throwable? = null) =
    AsyncLogger.logError(tag, message, throwable)
