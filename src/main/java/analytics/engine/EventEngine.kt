/*
 * Uploads stored analytics events: start merges a periodic timer with the forced triggers from
 * EventRecorder.eventSubject, and each tick that passes the network check runs uploadPending.
 * uploadPending cleans expired rows and then runs uploadEvents. uploadEvents reads rows from the
 * event table, sends them batch by batch through the EventSink, and deletes as many rows as each
 * accepted batch held. The loop uses concatMap with a prefetch of 1 on the single engineScheduler
 * thread, so one upload pass finishes before the next one begins. Separately, the session-active
 * ping is queued as a unique WorkManager job and posted directly by sendSessionActive.
 */
package analytics.engine

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import logtree.Logger2
import guru.core.analytics.data.db.GuruAnalyticsDatabase
import guru.core.analytics.data.model.EventItem
import guru.core.analytics.impl.ActiveWorker
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import json.EventJson
import network.NetworkMonitor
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
 * startTime is used as the timer period in seconds, and uploadLimit is the size passed to batch
 * when splitting queried rows.
 */
internal class EventEngine(
    val context: Context,
    val uploadLimit: Int,
    private val startTime: Long,
    val batchSize: Int,
    val guruRepository: EventSink
) {
    private val preferencesManager: AnalyticsPrefs by lazy { ComponentHolder(context).prefs }
    /**
     * This stays lazy because ioHelper is declared below it; an eager initializer would run before
     * ioHelper is assigned and would read null.
     */
    private val prefs: AnalyticsPrefs by lazy { this.ioHelper.prefs }
    private val ioHelper = ComponentHolder(context)
    private val disposables = CompositeDisposable()
    private val dispatching = AtomicBoolean(false)
    var enabled = true
    val started = AtomicBoolean(false)
    val stateLazy = lazy { LazyDependency(this, 0)() as NetworkMonitor }

    /**
     * The upload loop: every [startTime] seconds after [delaySeconds], and at once on a forced
     * trigger, expired events are cleaned and waiting ones uploaded while upload is on and a
     * network is there.
     */
    fun start(delaySeconds: Long) {
        // Only the first call subscribes; every later call returns here, even if that first
        // subscription has since ended.
        if (!started.compareAndSet(false, true)) return
        running = true
        dispatchActiveWorker()
        // Timer ticks that arrive while a pass is still running are dropped, because observeOn
        // requests one item at a time. An error that reaches errorLogger ends this subscription
        // for good, and start will not subscribe again.
        disposables.add(
            Flowable.merge(
                Flowable.interval(delaySeconds, startTime, TimeUnit.SECONDS, engineScheduler),
                EventRecorder.eventSubject.doOnNext(forceTriggerHandler).map { 0L }.toFlowable(BackpressureStrategy.LATEST),
            ).onBackpressureDrop()
                .observeOn(engineScheduler, false, 1)
                .filter { NetworkAvailabilityCheck(this)(it, Unit) }
                .concatMap({ uploadPending(500) }, 1)
                .subscribe({ }, errorLogger)
        )
    }

    /**
     * The !! throws if the database instance has not been created yet.
     */
    fun loadPendingCount(): Int = GuruAnalyticsDatabase.instance!!.eventDao().count()

    /** Cleans expired events, then uploads up to [limit] waiting ones: true unless a batch failed. */
    fun uploadPending(limit: Int): Flowable<Boolean> =
        Single.create(ExpiredEventCleaner(this)).doOnSuccess(deletedLogger)
            .flatMapPublisher { uploadEvents(limit) }
            .toList().map { it.all { sent -> sent > 0 } }
            .toFlowable()

    fun dispatchActiveWorker() {
        Logger2.root.d("dispatchActiveWorker...")
        // The work waits for any connected network, starts after 5 seconds, and retries with a
        // linear backoff that grows by 1 minute per attempt.
        val cons = Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
        val q = OneTimeWorkRequest.Builder(ActiveWorker::class.java)
            .setBackoffCriteria(BackoffPolicy.LINEAR, 1, TimeUnit.MINUTES)
            .addTag("SessionActive").setConstraints(cons).setInitialDelay(5, TimeUnit.SECONDS)
            .build()
        try {
            // With KEEP, a SessionActive job that is already queued or running stays in place and
            // this request is discarded. WorkManager errors, such as an uninitialized instance,
            // are logged rather than thrown.
            WorkManager.getInstance(context).enqueueUniqueWork("SessionActive", ExistingWorkPolicy.KEEP, q)
        } catch (e: Throwable) {
            Logger2.forTag("EventEngine").error("dispatchActiveWorker error: $e")
        }
    }

    internal fun sendSessionActive() {
        // Counters and stored ids are read when this call is made, and a missing uid or firebaseId
        // is sent as an empty string.
        val event = AnalyticsManager.buildEvent(
            EventItem(
                eventName = "session_active",
                itemCategory = "success",
                params = mapOf(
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
                    Logger2.logInfo("Posted event to Worker: ${event.eventName}")
                }
            }
            .onErrorReturn { error: Throwable ->
                error.printStackTrace()
                // Errors turn into false, so the chain never fails. The subscription is not kept,
                // so the method returns at once and nothing can cancel the post.
                false
            }
            .subscribeOn(Schedulers.io())
            .subscribe()
    }

    /**
     * Rows are queried on uploadScheduler, and each batch is uploaded only after the previous one
     * finishes. The stream emits one count per batch. If the table is empty, it emits nothing, and
     * uploadPending then reports true because all on an empty list is true.
     */
    internal fun uploadEvents(limit: Int): Flowable<Int> {
        val eventDao = GuruAnalyticsDatabase.instance!!.eventDao()
        SafeRunner.uploadingFlag = true
        Logger2.logInfo("uploadEvents: $limit")
        return Flowable.just(limit)
            .map { eventDao.getEvents(it) }
            .map { list ->
                Logger2.logInfo("uploadEvents: queriedCount: ${list.size}")
                // Empty groups from batch are filtered out next, so a batch upload is never made
                // with an empty list.
                list.batch(uploadLimit)
            }
            .map { batches -> batches.filter { it.isNotEmpty() } }
            .subscribeOn(uploadScheduler)
            .observeOn(engineScheduler)
            .flatMap { batches -> Flowable.fromIterable(batches) }
            .concatMapSingle { batch ->
                this.guruRepository.batchUpload(batch.map { it.toUpload() }).observeOn(callbackScheduler)
                    // A refused batch goes back to waiting, so the next count-based remove meets only accepted ones.
                    .doOnSuccess { if (it) UploadResultHandler(this, batch)(it) else eventDao.eventUpdateAdapter.handleMultiple(batch.map { e -> e.copy(state = 0) }) }
                    .map { uploaded -> uploaded to batch.size }
            }
            .map { (uploaded, count) -> if (uploaded) count else 0 }
            .doOnNext { batchSize: Int ->
                if (batchSize > 0) eventDao.remove(limit = batchSize)
                // The lambda's batchSize is the count mapped just above, not the class property.
                // For example, an accepted batch of 100 deletes 100 rows, while a refused batch
                // emits 0 and deletes none.
                Logger2.logInfo("batch complete...RECEIVE: $batchSize")
            }
    }

    fun getPreferences() = preferencesManager

    companion object {
        @Volatile
        var running = false
        @Volatile
        var uploading = false
        @Volatile
        var isSessionReported = false
        /**
         * This is the single thread that runs the upload loop, the network filter and the
         * per-batch result handling.
         */
        val engineScheduler = Schedulers.from(Executors.newSingleThreadExecutor())
        val uploadScheduler = Schedulers.from(Executors.newSingleThreadExecutor())
        /**
         * scheduler is the same object as uploadScheduler, and callbackScheduler is the same
         * object as engineScheduler.
         */
        val scheduler = uploadScheduler
        val callbackScheduler = engineScheduler
        /**
         * The pattern uses the device's default locale.
         */
        val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    }
}
