/*
 * Measures foreground time on the elapsedRealtime clock and reports it as guru_engagement events.
 * lastRefreshTime is the shared baseline: onResume resets it, while updateDuration, onPause and
 * stop each swap in the current time and report the gap since the previous value.
 * totalDurationFgEvent in the preferences holds a carried total; onPause and stop add it in, and
 * each of these three zeroes it when it reports.
 */
package analytics.engine

import android.content.Context
import android.os.SystemClock
import events.DiagnosticEvent
import events.EventDispatcher
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import logtree.Logger2
import options.EventOptions
import qi.EventLogger
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

class ForegroundTimer(context: Context) {
    var periodicId: Disposable? = null
    val analyticsPreferences by lazy { ComponentHolder(context).prefs }
    val lastRefreshTime = AtomicLong(SystemClock.elapsedRealtime())
    val resumeTime = AtomicLong(0L)
    private val started = AtomicBoolean(false)

    fun updateDuration(timestamp: Long) {
        // Without periodicId, nothing is reported and the baseline stays where it is.
        if (periodicId != null) {
            val last = lastRefreshTime.getAndSet(timestamp)
            // For example, with the baseline at 10000 and a timestamp of 70000, 60000 is reported.
            // A timestamp at or before the baseline still moves the baseline but reports nothing.
            if (timestamp > last) {
                reportDuration(timestamp - last)
                analyticsPreferences.totalDurationFgEvent = 0L
            }
        } else {
            Logger2.forTag("FgHelper").info("inactive fg helper")
        }
    }

    fun stop() {
        // This runs at most once per instance; later calls do nothing.
        if (started.compareAndSet(false, true)) {
            val now = SystemClock.elapsedRealtime()
            val last = lastRefreshTime.getAndSet(now)
            // The remainder is at least 1 ms, so a stop right after a refresh, with a stored total
            // of 0, still reports 1.
            val remainder = 1L.coerceAtLeast((now - last))
            val duration = (analyticsPreferences.totalDurationFgEvent ?: 0L).plus(remainder)
            analyticsPreferences.totalDurationFgEvent = 0L
            if (duration > 0) reportDuration(duration)
        }
    }

    fun restart(now: Long) = lastRefreshTime.set(now)

    /**
     * Moving the baseline to now keeps time spent in the background out of the next gap.
     */
    fun onResume() = restart(SystemClock.elapsedRealtime())

    /** Reports the foreground time stored by the ticks plus the time since the last tick. */
    fun onPause(now: Long) {
        // A negative gap is clamped to 0, so with nothing stored and no time elapsed, nothing is
        // reported.
        val duration = (analyticsPreferences.totalDurationFgEvent ?: 0L) + (now - lastRefreshTime.getAndSet(now)).coerceAtLeast(0L)
        analyticsPreferences.totalDurationFgEvent = 0L
        if (duration > 0) reportDuration(duration)
    }

    companion object {
        val scheduler = Schedulers.from(Executors.newSingleThreadExecutor())

        fun reportDuration(duration: Long) {
            Logger2.forTag("FgHelper").info("[GURU ENGAGEMENT] duration: $duration")
            // session_number is the cached per-day value from EventRecorder, not a count of these
            // reports.
            val sessionCount = EventRecorder.incrementDailyCount()
            mapOf("duration" to duration, "session_number" to sessionCount).let {
                EventLogger.trackEvent(EventLogger.engineLazy.value, "guru_engagement", it, EventOptions(0))
                EventDispatcher.instance.dispatchWithParams(DiagnosticEvent.EVENT_FG, it)
            }
        }

    }
}
