/*
 * Checks user property keys and passes valid ones to AnalyticsManager, and schedules the recurring
 * WorkManager job that runs AnalyticsWorker. Property writes go through EventRecorder.ioExecutor,
 * the same single thread that records events, so properties and events are applied in the order
 * they were called. Outside the main process, the write is dropped and an error is logged.
 */
package analytics.engine

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import events.DiagnosticEvent
import events.EventDispatcher
import guru.core.analytics.impl.AnalyticsWorker
import logtree.Logger2
import app.analytics.AnalyticsManager
import hj.EventNameValidator
import qi.EventLogger
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

class PeriodicUploader(): EventLogger() {
    private val executor: ExecutorService = Executors.newSingleThreadExecutor()
    private val ready: AtomicBoolean = AtomicBoolean(false)
    val isMainProcess: AtomicBoolean = AtomicBoolean(true)
    internal var uploader: EventEngine? = null
    private var periodicScheduled: Boolean = false

    /**
     * A bad key causes require to throw IllegalArgumentException. For example, 1abc fails on its
     * first character, and any 25-character key fails on length.
     */
    override fun setParameter(key: String, value: String) {
        // Name must start with a letter and contain no characters outside the allowed set
        require(
            key.isNotBlank() && key.length <= 24 &&
                key[0].let { it in 'a'..'z' || it in 'A'..'Z' } &&
                !EventNameValidator.invalidNameRegex.containsMatchIn(key)
        ) { "name$key must contain 1 to 24 alphanumeric characters." }

        // isMainProcess starts as true, so writes go through unless something clears the flag.
        if (isMainProcess.get()) {
            Logger2.forTag("GuruAnalytics").debug(
                "deliverProperty ${key} = ${value}"
            )
            EventRecorder.ioExecutor.execute {
                AnalyticsManager.setProperty(key, value)
            }
        } else {
            Logger2.error("deliverProperty($key=$value) error! not in main process")
        }
    }

    companion object {
        val loggerInstalled = AtomicBoolean(false)
        private const val SDK_VERSION = "0.2.1.0"
        val reservedEventNames = setOf("test")
        fun schedulePeriodicUpload(context: Context) {
            // The job waits for an unmetered network, such as Wi-Fi, and does not run on mobile
            // data.
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.UNMETERED)
                .build()

            // WorkManager runs the job within the last 15 minutes of each 40-minute period. A
            // failed run is retried with a backoff that grows by 10 minutes per attempt.
            val request = PeriodicWorkRequest.Builder(
                AnalyticsWorker::class.java,
                40, TimeUnit.MINUTES, // repeatInterval
                15, TimeUnit.MINUTES  // flexInterval
            )
                .setBackoffCriteria(BackoffPolicy.LINEAR, 10, TimeUnit.MINUTES)
                .addTag("AnalyticsUploader").setConstraints(constraints)
                .build()

            // With KEEP, an existing AnalyticsUploader schedule stays in place, so calling this
            // again does not reset its timing.
            WorkManager.getInstance(context).enqueueUniquePeriodicWork(
                "AnalyticsUploader", // WorkName
                ExistingPeriodicWorkPolicy.KEEP, request
            )
            // These strings are written by hand and must be changed together with the intervals
            // above.
            mapOf("repeatInterval" to "40m", "flexTimeInterval" to "15m").let {
                Logger2.debug("initAnalyticsPeriodic completed")
                EventDispatcher.instance.dispatchWithParams(DiagnosticEvent.PERIODIC_WORK_ENQUEUE, it)
            }
        }
    }


}
