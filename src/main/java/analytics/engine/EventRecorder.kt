/*
 * Writes each event to the database, updates the running event count, and tells EventEngine
 * through eventSubject when an upload should start at once. deliverEvent moves recording onto the
 * single ioExecutor thread, so events are stored in delivery order and the caller never waits on
 * the database. incrementDailyCount keeps a per-day number in the preferences and caches it for
 * the life of the process.
 */
package analytics.engine

import logtree.Logger2
import guru.core.analytics.data.db.GuruAnalyticsDatabase
import guru.core.analytics.data.model.EventItem
import io.reactivex.subjects.PublishSubject
import app.analytics.AnalyticsManager
import options.EventOptions
import params.HostInfo
import analytics.AnalyticsPrefs
import stats.SafeRunner
import android.os.SystemClock
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentLinkedDeque
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

internal object EventRecorder {
    /**
     * This must be assigned before recordEvent or incrementDailyCount runs; otherwise Kotlin
     * throws UninitializedPropertyAccessException.
     */
    lateinit var preferencesManager: AnalyticsPrefs
    /**
     * A PublishSubject does not replay, so any trigger sent before EventEngine.start subscribes is
     * lost.
     */
    val eventSubject: PublishSubject<String> = PublishSubject.create()
    val pendingEvents = ConcurrentLinkedDeque<EventItem>()
    val flushing = AtomicBoolean(false)
    val ioExecutor: ExecutorService = Executors.newSingleThreadExecutor()
    val initialized = AtomicBoolean(false)
    var userInfo: HostInfo? = null
    var dailyCount: Int? = null
    /**
     * Locale.US keeps the digits ASCII, because the stored date is compared to this output as a
     * plain string.
     */
    val dayFormat = SimpleDateFormat("yyyyMMdd", Locale.US)

    fun recordEvent(item: EventItem, options: EventOptions, delayMillis: Long) {
        AnalyticsManager.buildEvent(item, options.priority, delayMillis).let {
            // The insert runs on the calling thread, which is ioExecutor when the event comes
            // through deliverEvent.
            GuruAnalyticsDatabase.instance!!.eventDao().insert(it)
        }

        (preferencesManager.eventCountAll ?: 0).plus(1).let {
            // A missing stored count counts as 0, so the first recorded event makes it 1.
            preferencesManager.eventCountAll = it
            SafeRunner.totalCount = it
            SafeRunner.eventCounter++
            if (options.priority == 0) {
                Logger2.logWarn("EMERGENCE: ${item.eventName} forceUpload")
                eventSubject.onNext("EMERGENCE")
            } else if (it and 0x1F == 31) {
                // Forces an upload once every 32 recorded events
                Logger2.logWarn("Already delivered ${it} events!! forceUpload")
                // The mask keeps the low five bits, so counts of 31, 63 and 95 reach this branch.
                // A priority-0 event on such a count takes the first branch and emits only
                // EMERGENCE.
                eventSubject.onNext("DELIVERED")
            }
        }
    }

    /**
     * Records the event on the io thread; its time is the time of this call, however long it
     * waits there.
     */
    fun deliverEvent(item: EventItem, options: EventOptions) {
        val queued = QueuedEvent(item, options)
        ioExecutor.execute {
            try {
                // The delay is the time spent in the queue. For example, an event created at 5000
                // ms and recorded at 5300 ms gets a delay of 300. Errors are logged here and not
                // rethrown.
                recordEvent(queued.item, queued.options, SystemClock.elapsedRealtime() - queued.timestamp)
            } catch (e: Throwable) {
                Logger2.error("recordEvent(${item.eventName}) error: $e")
            }
        }
    }

    fun incrementDailyCount(): Int {
        // Once dailyCount is set, it is returned unchanged, so the stored count goes up at most
        // once per process, even across midnight.
        return dailyCount ?:
        (preferencesManager.sessionDate ?: "").let {
            val now = Date()
            if (it != dayFormat.format(now)) {
                val formattedDate = dayFormat.format(now)
                preferencesManager.sessionDate = formattedDate
                // A missing stored date never matches today, so the first call ever starts the
                // count at 1.
                1
            } else {
                (preferencesManager.sessionCount ?: 0).plus(1)
            }.also {
                // If the stored day is today and the stored count is 3, the count becomes 4; it is
                // saved and cached.
                preferencesManager.sessionCount = it
            }.also {
                dailyCount = it
            }
        }
    }
}
