/*
 * Keeps named SystemClock.elapsedRealtime marks and reports the milliseconds elapsed since each
 * one.
 */
package analytics.engine

import android.os.SystemClock

internal object ElapsedTimer {
    val timestamps = mutableMapOf<String, Long>().apply {
        // Seeded two seconds back, so this mark reports about 2000 right after loading.
        put("PREDICTED_LAUNCHED", SystemClock.elapsedRealtime() - 2000)
    }

    fun markStart(name: String) {
        timestamps[name] = SystemClock.elapsedRealtime()
    }

    fun elapsedSince(name: String): Long {
        val now = SystemClock.elapsedRealtime()
        // A name that was never marked yields 0 rather than failing.
        return now - (timestamps[name] ?: now)
    }
}
