package common

import android.util.Log

object AdUnitSelector {
    /** Pigeon's error reply: class name, message and details. */
    fun wrapError(exception: Throwable): List<Any?> {
        return listOf(
            exception.javaClass.simpleName,
            exception.toString(),
            "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception)
        )
    }
}
