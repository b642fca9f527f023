package analytics.engine

import android.content.Context
import android.os.SystemClock
import app.log.ApiUtils
import events.DiagnosticEvent
import io.reactivex.schedulers.Schedulers
import logging.Logger2
import options.EventOptions
import session.EngineUtils
import qi.EventLogger
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

class ForegroundTimer(context: Context) {
    var activeSession: dm.c? = null
    private val preferences = lazy { ComponentHolder(context).prefs }
    private val lastTimestamp = AtomicLong(SystemClock.elapsedRealtime())
    private val started = AtomicBoolean(false)

    /**
     * Expects elapsedRealtime milliseconds. Reports only when time has moved forward. An equal or
     * earlier timestamp still replaces the stored one.
     */
    fun updateDuration(timestamp: Long) {
        if (activeSession != null) {
            val last = lastTimestamp.getAndSet(timestamp)
            if (timestamp > last) {
                reportDuration(timestamp - last)
                preferences.value.totalDurationFgEvent = 0L
            }
        } else {
            Logger2.forTag("FgHelper").info("inactive fg helper")
        }
    }

    /**
     * Runs once per instance. The remainder is at least 1 ms, so something is always reported.
     * Example: a stored total of 2000 plus 500 ms since the last update reports 2500.
     */
    fun stop() {
        if (started.compareAndSet(false, true)) {
            val now = SystemClock.elapsedRealtime()
            val last = lastTimestamp.getAndSet(now)
            val remainder = 1L.coerceAtLeast((now - last))
            val duration = preferences.value.totalDurationFgEvent.plus(remainder)
            preferences.value.totalDurationFgEvent = 0L
            if (duration > 0) reportDuration(duration)
        }
    }

    companion object {
        val fgScheduler = Schedulers.from(Executors.newSingleThreadExecutor())

        /**
         * session_number is the cached daily count, so every report in one process carries the
         * same number.
         */
        fun reportDuration(duration: Long) {
            Logger2.forTag("FgHelper").info("[GURU ENGAGEMENT] duration: $duration")
            val sessionCount = EventRecorder.incrementDailyCount()
            mapOf("duration" to duration, "session_number" to sessionCount).let {
                EventLogger.trackEvent(
                    sessionId = EngineUtils.currentSessionId(),
                    eventName = "guru_engagement",
                    extraParams = it,
                    options = EventOptions(0)
                )
                ApiUtils.getLazyInstance().dispatchWithParams(DiagnosticEvent.EVENT_FG, it)
            }
        }

    }
}
