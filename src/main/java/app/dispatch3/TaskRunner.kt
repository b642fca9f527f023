/*
 * Runs one small job chosen by kind, casting target and payload to the types that job expects, so
 * a mismatched pair fails with a ClassCastException when run. Crash-reporting branches toggle a
 * collector, store exception counters as internal keys before handing on a Flutter error, or
 * update a user id only when its sanitized value changed. Other branches forward the payload to a
 * sync store or sender, file preferences, an ad request handler or a key-value sink. One branch
 * looks up the advertising id on the current thread and posts the outcome through a main-thread
 * handler. Cache branches attach a handle to an entry or promote an entry from pending to running
 * under the cache's monitor.
 */
package app.dispatch3

import channels.AdIdProvider
import android.util.Log
import app.ads.model.LoadFailedInfo
import app.tasks.MultiTaskRunnable
import app.threads.BackgroundExecutor
import cache.CacheEntry
import cache.EntryHandle
import cache.EntryState
import com.adsurge.adn.model.AdRequest2
import com.adsurge.adn.net.handler.AdRequestHandler
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.vungle.ads.internal.persistence.FilePreferences
import datasync.DataSync
import filter.AuctionSession
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugins.firebase.crashlytics.FlutterError
import app.guru.platform.ErrorResult
import app.guru.platform.SuccessResult
import sync.SyncRequest
import task.ResourceCache
import telemetry.KeyValueSink
import telemetry.StringUtils
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicMarkableReference
import ads.AdStrategyController

/** Runs one of several small tasks, selected by [kind], on [target] with [payload]. */
class TaskRunner(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
) : Runnable {

    /** Moves the entry from pending to running, drops its key unless pinned, then refreshes it and the previously running entries. */
    @Suppress("UNCHECKED_CAST")
    private fun promoteEntry() {
        val cache = target as ResourceCache
        val entry = payload as CacheEntry
        // The move between sets, the key removal and the refreshes happen while holding the
        // cache's monitor.
        synchronized(cache) {
            // Copied before the entry is added, so the loop refreshes only entries that were
            // already running.
            val snapshot = HashSet(cache.running)
            cache.pending.remove(entry)
            cache.running.add(entry)
            val binding = entry.handle?.binding
            // The key stays in the map only when a binding exists and its target reports pinned;
            // that target must be an EntryState or the cast throws.
            if (binding == null || !(binding.target as EntryState).isPinned()) {
                // A null key skips the map removal.
                if (entry.handle?.key() != null) {
                    (cache.entriesByKey as HashMap<Any?, Any?>).remove(entry.handle?.key())
                }
            }
            // The promoted entry is refreshed first, then each entry from the snapshot.
            cache.refresh(entry)
            for (other in snapshot) {
                cache.refresh(other)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun run() {
        when (kind) {
            0 -> (target as CrashlyticsController).toggleCollector(payload as String, false)
            1 -> {
                val handler = target as ExceptionHandler
                val counters = handler.counters
                // Each counter is stored as its decimal text, for example 3 becomes "3", and both
                // are set before the error is handled.
                handler.controller.setInternalKey(
                    "com.crashlytics.on-demand.recorded-exceptions",
                    (counters.recorded as AtomicInteger).get().toString(),
                )
                handler.controller.setInternalKey(
                    "com.crashlytics.on-demand.dropped-exceptions",
                    (counters.dropped as AtomicInteger).get().toString(),
                )
                val controller = handler.controller
                val thread = Thread.currentThread()
                val settingsProvider = controller.settingsProvider
                // Without a settings provider, the error is only logged and never handled.
                if (settingsProvider == null) {
                    Log.w("FirebaseCrashlytics", "settingsProvider not set", null)
                } else {
                    controller.handleUncaughtException(settingsProvider, thread, payload as FlutterError, true)
                }
            }
            2 -> {
                val handler = target as ExceptionHandler
                val id = payload as String
                val session = handler.controller.session
                // The id is sanitized with a limit of 1024 before it is compared, so equal
                // sanitized values count as unchanged.
                val sanitized = StringUtils.sanitize(1024, id)
                val auctionId = session.userId as AtomicMarkableReference<String?>
                // Comparing and setting under one lock means two runs with the same id submit
                // follow-up work only once.
                synchronized(auctionId) {
                    val current = auctionId.reference
                    if (sanitized == current) {
                        // An unchanged id returns early, and no task is submitted.
                        return
                    }
                    auctionId.set(sanitized, true)
                }
                (session.executor as BackgroundExecutor).worker.submit(MultiTaskRunnable(session, 18))
            }
            3 ->
                (target as DataSync).store.write(payload as com.google.protobuf.ByteString)
            4 ->
                (target as DataSync).sender.send(payload as SyncRequest)
            5 ->
                FilePreferences.a(target as FilePreferences, payload as HashMap<String, Any>)
            6 -> {
                val provider = target as AdIdProvider
                val result = payload as MethodChannel.Result
                try {
                    // The lookup blocks while it runs, and a null activity throws here and is
                    // handled by the catch below.
                    val id = AdvertisingIdClient.getAdvertisingIdInfo(provider.activity!!).id
                    // The reply is posted to the main handler because Flutter method channel
                    // results are answered on the platform thread.
                    provider.mainHandler.post(SuccessResult(result, id, 3))
                } catch (e: Throwable) {
                    Log.e("NativeBridge", "Error getting Google Ad ID", e)
                    provider.mainHandler.post(ErrorResult(result, e, 1))
                }
            }
            7 ->
                (target as AdRequestHandler).handle(payload as AdRequest2)
            8 -> {
                val entry = target as CacheEntry
                val handle = payload as EntryHandle
                // onStart runs before the handle is assigned, and onAttached runs only after the
                // entry holds it.
                handle.onStart.run()
                entry.handle = handle
                entry.onAttached.run()
            }
            9 -> promoteEntry()
            10 -> {
                val session = target as AuctionSession
                (session.sink as KeyValueSink).putAll(session.name as String, payload as List<*>)
            }
            else -> (target as AdStrategyController).listener?.onAdLoadFailed(payload as LoadFailedInfo)
        }
    }
}
