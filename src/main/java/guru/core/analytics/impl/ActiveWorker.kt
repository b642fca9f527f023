package guru.core.analytics.impl

import android.content.Context
import android.net.Uri
import androidx.work.ListenableWorker
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import api.ApiClientFactory
import engine.AnalyticsEngine
import guru.core.analytics.data.model.EventItem
import io.reactivex.Single
import json.EventJson
import app.logging.FileLogTree
import analytics.AnalyticsPrefs
import state.UploadState
import tracker.EventTracker
import zo.c

/**
 * Sends one "session_active" event built from the current UploadState counters, separately from
 * any queue of pending events.
 */
class ActiveWorker(val context: Context, workerParams: WorkerParameters) : RxWorker(context.applicationContext, workerParams) {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun createWork(): Single<ListenableWorker.Result> {
        // compareAndSet lets only the first caller pass while the flag stays true. The flag is
        // shared with AnalyticsWorker, so FileLogTree is handed over at most once between the two
        // workers.
        if (AnalyticsEngine.loggerInstalled.compareAndSet(false, true)) {
            c.b(FileLogTree(context, true))
        }

        c.a("Active OnWork...")

        // 手动同步
        val data = EventItem(
            "session_active",
            "success",
            params = mapOf(
                "uploaded" to UploadState.uploaded,
                "total" to UploadState.total,
                "uid" to (EventTracker.getProperty("uid") ?: ""),
                "fid" to (EventTracker.getProperty("firebaseId") ?: ""),
                "method" to "worker",
                "server" to UploadState.server
            )
        )
        EventTracker.initialize(context)
        val entity = EventTracker.createEntity(data, 5)
        val json = EventJson.toJson(listOf(entity))

        val prefs = AnalyticsPrefs.getInstance(context)
        // A missing preference reads as 0. The same value goes to both ApiClientFactory and
        // UploadState so they agree.
        val useCompositeDns = prefs.useCompositeDns ?: 0
        ApiClientFactory.useCompositeDns = useCompositeDns
        UploadState.useCompositeDns = useCompositeDns
        val baseUrl = prefs.baseUrl
        // 优先使用配置的 http(s) 地址，否则回退到默认地址
        val client = run {
            // Only a base URL whose scheme starts with "http" (http or https) is used. A null,
            // scheme-less or unparsable value falls through to the default client.
            if (baseUrl != null) {
                try {
                    val scheme = Uri.parse(baseUrl).scheme
                    if (scheme != null && scheme.startsWith("http")) {
                        return@run ApiClientFactory.create(context, Uri.parse(baseUrl))
                    }
                } catch (e: Throwable) {
                    c.d("[Worker] Invalid base url: $baseUrl")
                }
            }
            // Stored addresses are "|"-separated, so "a|b" gives [a, b]. A null preference leaves
            // the factory's address list unchanged.
            val list = prefs.uploadIpAddress?.split("|")
            if (!list.isNullOrEmpty()) {
                ApiClientFactory.setUploadIpAddresses(list)
            }
            c.c("ActiveWorker")
                .f("baseUrl: $baseUrl useCompositeDns: $useCompositeDns uploadIpAddress:$list")
            ApiClientFactory.create(context, null)
        }

        // Any upload error becomes failure() rather than retry(), so WorkManager does not
        // reschedule this run. The success log runs only after a successful upload.
        return client.upload(json)
            .map { ListenableWorker.Result.success() }
            .doOnSuccess { c.a("Active uploaded: $entity") }
            .onErrorReturn { ListenableWorker.Result.failure() }
    }

}
