/*
 * Builds one "session_active" event from SafeRunner's upload counters, the stored uid and firebase
 * ids and the server URL, turns it into JSON, and posts it through an event sink. Before the sink
 * is created, the DNS mode from AnalyticsPrefs is copied into ApiClientFactory and SafeRunner. A
 * stored base URL with an http-style scheme picks the sink. Otherwise the stored IP list updates
 * the DNS servers and the default sink is used. A successful post maps to Result.success and any
 * error maps to Result.failure, so WorkManager does not retry this work.
 */
package guru.core.analytics.impl

import android.content.Context
import android.net.Uri
import androidx.work.ListenableWorker
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import analytics2.AnalyticsManager as ApiClientFactory
import analytics.engine.PeriodicUploader
import guru.core.analytics.data.model.EventItem
import io.reactivex.Single
import json.EventJson
import app.logging.FileLogTree
import analytics.AnalyticsPrefs
import stats.SafeRunner
import app.analytics.AnalyticsManager
import logtree.Logger2

/**
 * Sends one "session_active" event built from the current SafeRunner counters, separately from
 * any queue of pending events.
 */
class ActiveWorker(val context: Context, workerParams: WorkerParameters) : RxWorker(context.applicationContext, workerParams) {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun createWork(): Single<ListenableWorker.Result> {
        // The shared PeriodicUploader flag is flipped only once per process, so the file log tree
        // is planted once even when several workers run.
        if (PeriodicUploader.loggerInstalled.compareAndSet(false, true)) {
            Logger2.plant(FileLogTree(context, true))
        }

        Logger2.d("Active OnWork...")

        // 手动同步
        val data = EventItem(
            "session_active",
            "success",
            params = mapOf(
                "uploaded" to SafeRunner.uploadedCount,
                "total" to SafeRunner.totalCount,
                "uid" to (AnalyticsManager.getStoredId("uid") ?: ""),
                "fid" to (AnalyticsManager.getStoredId("firebaseId") ?: ""),
                "method" to "worker",
                "server" to SafeRunner.serverUrl
            )
        )
        AnalyticsManager.initDeviceInfo(context)
        val entity = AnalyticsManager.buildEvent(data, 5)
        val json = EventJson.toJson(listOf(entity))

        val prefs = AnalyticsPrefs.getInstance(context)
        // A missing preference reads as 0. The same value goes to both ApiClientFactory and
        // SafeRunner so they agree.
        val useCompositeDns = prefs.dnsMode ?: 0
        ApiClientFactory.dnsMode = useCompositeDns
        SafeRunner.useCompositeDns = useCompositeDns
        val baseUrl = prefs.uploadEventBaseUrl
        // 优先使用配置的 http(s) 地址，否则回退到默认地址
        val client = run {
            if (baseUrl != null) {
                try {
                    val scheme = Uri.parse(baseUrl).scheme
                    // startsWith accepts both "http" and "https", and also any other scheme that
                    // begins with those letters.
                    if (scheme != null && scheme.startsWith("http")) {
                        return@run ApiClientFactory.getEventSink(context, Uri.parse(baseUrl))
                    }
                } catch (e: Throwable) {
                    Logger2.error("[Worker] Invalid base url: $baseUrl")
                }
            }
            // The stored list is pipe-separated, so "a|b" becomes ["a", "b"] before it is handed
            // to the DNS server update. A null preference skips the update.
            val list = prefs.uploadIpAddressList?.split("|")
            if (!list.isNullOrEmpty()) {
                ApiClientFactory.updateDnsServers(list)
            }
            Logger2.tag("ActiveWorker")
                .i("baseUrl: $baseUrl useCompositeDns: $useCompositeDns uploadIpAddress:$list")
            ApiClientFactory.getEventSink(context, null)
        }

        // The result depends only on whether postJson completes. Its response value is dropped,
        // and the logged entity is the one built above.
        return client.postJson(json)
            .map { ListenableWorker.Result.success() }
            .doOnSuccess { Logger2.d("Active uploaded: $entity") }
            .onErrorReturn { ListenableWorker.Result.failure() }
    }

}
