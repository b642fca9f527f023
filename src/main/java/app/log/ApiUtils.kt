package app.log

import android.util.Log

/** The app's logging helpers. */
object ApiUtils {
    /** Logs a line under the tag at an android.util.Log priority (VERBOSE for anything lower). */
    fun logAtLevel(tag: String, message: String, level: Int) {
        Log.println(level.coerceIn(Log.VERBOSE, Log.ASSERT), tag, message)
    }
}
