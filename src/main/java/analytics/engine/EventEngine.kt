package analytics.engine

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import debug.DebugLog
import guru.core.analytics.data.db.GuruAnalyticsDatabase
import guru.core.analytics.data.model.EventItem
import guru.core.analytics.impl.ActiveWorker
import io.reactivex.Flowable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import json.EventJson
import logging.Logger2
import app.analytics.AnalyticsManager
import analytics.AnalyticsPrefs
import analytics2.EventSink
import stats.SafeRunner
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Schedules the session-active worker and uploads stored events in batches, removing them once a
 * batch is accepted.
 */
internal class EventEngine(
    private val context: Context,
    private val uploadLimit: Int,
    private val startTime: Long,
    private val batchSize: Int,
    private val guruRepository: EventSink
) {
    private val preferencesManager: AnalyticsPrefs by lazy { ComponentHolder(context).prefs }
    private val prefs: AnalyticsPrefs by lazy { this.ioHelper.getPrefs() }
    private val ioHelper = ComponentHolder(context)
    private val disposables = CompositeDisposable()
    private val dispatching = AtomicBoolean(false)
    private var enabled = true

    fun dispatchActiveWorker() {
        Logger2.root.d("dispatchActiveWorker...")
        val cons = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        // Runs no sooner than 5 seconds after enqueue and only with a connected network; retries
        // back off linearly from 1 minute.
        val q = OneTimeWorkRequest.Builder(ActiveWorker::class.java)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 1, TimeUnit.MINUTES)
            .addTag("SessionActive").setConstraints(cons).setInitialDelay(5, TimeUnit.SECONDS)
            .build()
        try {
            // KEEP leaves a pending "SessionActive" request in place and drops this one, so
            // repeated calls never stack up work. Enqueue failures are only logged.
            WorkManager.getInstance(context).enqueueUniqueWork("SessionActive", ExistingWorkPolicy.KEEP, q)
        } catch (e: Throwable) {
            Logger2.forTag("EventEngine").error("dispatchActiveWorker error: $e")
        }
    }

    internal fun sendSessionActive() {
        val event = AnalyticsManager.buildEvent(
            EventItem(
                eventName = "session_active",
                eventCategory = "success",
                extraParams = mapOf(
                    "uploaded" to SafeRunner.uploadedCount,
                    "total" to SafeRunner.totalCount,
                    "uid" to (AnalyticsManager.getStoredId("uid") ?: ""),
                    "fid" to (AnalyticsManager.getStoredId("firebaseId") ?: ""),
                    "method" to "start",
                    "server" to SafeRunner.serverUrl,
                )
            ),
            priority = 5
        )
        // The event is posted as a single-element list.
        guruRepository.postJson(EventJson.toJson(listOf(event)))
            .map { response -> response != null }
            .doOnSuccess { isSuccess: Boolean ->
                if (isSuccess) {
                    DebugLog.logInfo("Posted event to Worker: ${event.eventName}")
                }
            }
            .onErrorReturn { error: Throwable ->
                error.printStackTrace()
                // Errors become false, so this fire-and-forget subscription never receives an
                // error it has no handler for.
                false
            }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Emits one value per non-empty batch: its size if the upload succeeded, otherwise 0.
     */
    internal fun uploadEvents(limit: Int): Flowable<Int> {
        val eventDao = GuruAnalyticsDatabase.instance!!.eventDao()
        SafeRunner.uploadingFlag = true
        DebugLog.logInfo("uploadEvents: $limit")
        return Flowable.just(limit)
            .map { eventDao.getEvents(it) }
            .map { list ->
                DebugLog.logInfo("uploadEvents: queriedCount: ${list.size}")
                // The next step drops empty batches, so no upload request is sent with zero
                // events.
                list.batch(batchSize)
            }
            .map { batches -> batches.filter { it.isNotEmpty() } }
            .subscribeOn(uploadScheduler)
            .observeOn(engineScheduler)
            .flatMap { batches -> Flowable.fromIterable(batches) }
            .flatMapSingle { batch ->
                this.guruRepository.batchUpload(batch.map { it.toUpload() })
                    .map { uploaded -> uploaded to batch.size }
            }
            .map { (uploaded, count) -> if (uploaded) count else 0 }
            .doOnNext { batchSize: Int ->
                if (batchSize > 0) eventDao.remove(limit = batchSize)
                // A failed batch emits 0 and skips remove, so its events stay stored for a later
                // run.
                DebugLog.logInfo("batch complete...RECEIVE: $batchSize")
            }
    }

    fun getPreferences() = preferencesManager

    companion object {
        /**
         * Volatile so a write on one thread is seen by the others.
         */
        @Volatile
        var running = false
        /**
         * Each scheduler has a single thread, so the work on it runs strictly in order.
         */
        val engineScheduler = Schedulers.from(Executors.newSingleThreadExecutor())
        val uploadScheduler = Schedulers.from(Executors.newSingleThreadExecutor())
        /**
         * SimpleDateFormat is not thread-safe, so this shared instance must not be used by several
         * threads at once.
         */
        val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    }
}
