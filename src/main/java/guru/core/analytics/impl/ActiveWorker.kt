package guru.core.analytics.impl

import android.content.Context
import android.net.Uri
import androidx.work.ListenableWorker
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import analytics2.AnalyticsManager as ApiClientFactory
import analytics.engine.PeriodicUploader as AnalyticsEngine
import guru.core.analytics.data.model.EventItem
import io.reactivex.Single
import json.EventJson
import app.logging.FileLogTree
import analytics.AnalyticsPrefs
import stats.SafeRunner as UploadState
import app.analytics.AnalyticsManager as EventTracker
import logtree.Logger2 as c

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
            c.plant(FileLogTree(context, true))
        }

        c.d("Active OnWork...")

        // 手动同步
        val data = EventItem(
            "session_active",
            "success",
            params = mapOf(
                "uploaded" to UploadState.uploadedCount,
                "total" to UploadState.totalCount,
                "uid" to (EventTracker.getStoredId("uid") ?: ""),
                "fid" to (EventTracker.getStoredId("firebaseId") ?: ""),
                "method" to "worker",
                "server" to UploadState.serverUrl
            )
        )
        EventTracker.initDeviceInfo(context)
        val entity = EventTracker.buildEvent(data, 5)
        val json = EventJson.toJson(listOf(entity))

        val prefs = AnalyticsPrefs.getInstance(context)
        // A missing preference reads as 0. The same value goes to both ApiClientFactory and
        // UploadState so they agree.
        val useCompositeDns = prefs.dnsMode ?: 0
        ApiClientFactory.dnsMode = useCompositeDns
        UploadState.useCompositeDns = useCompositeDns
        val baseUrl = prefs.uploadEventBaseUrl
        // 优先使用配置的 http(s) 地址，否则回退到默认地址
        val client = run {
            // Only a base URL whose scheme starts with "http" (http or https) is used. A null,
            // scheme-less or unparsable value falls through to the default client.
            if (baseUrl != null) {
                try {
                    val scheme = Uri.parse(baseUrl).scheme
                    if (scheme != null && scheme.startsWith("http")) {
                        return@run ApiClientFactory.getEventSink(context, Uri.parse(baseUrl))
                    }
                } catch (e: Throwable) {
                    c.error("[Worker] Invalid base url: $baseUrl")
                }
            }
            // Stored addresses are "|"-separated, so "a|b" gives [a, b]. A null preference leaves
            // the factory's address list unchanged.
            val list = prefs.uploadIpAddressList?.split("|")
            if (!list.isNullOrEmpty()) {
                ApiClientFactory.updateDnsServers(list)
            }
            c.tag("ActiveWorker")
                .i("baseUrl: $baseUrl useCompositeDns: $useCompositeDns uploadIpAddress:$list")
            ApiClientFactory.getEventSink(context, null)
        }

        // Any upload error becomes failure() rather than retry(), so WorkManager does not
        // reschedule this run. The success log runs only after a successful upload.
        return client.postJson(json)
            .map { ListenableWorker.Result.success() }
            .doOnSuccess { c.d("Active uploaded: $entity") }
            .onErrorReturn { ListenableWorker.Result.failure() }
    }

}
