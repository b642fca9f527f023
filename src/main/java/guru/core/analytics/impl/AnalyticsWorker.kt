/*
 * Runs one upload pass for queued analytics events. When this is the main process and the shared
 * PeriodicUploader's uploader has started, the worker only pushes a trigger into
 * EventRecorder.eventSubject and reports success straight away. Otherwise it sets up the database
 * and device info, applies the stored DNS mode to ApiClientFactory and SafeRunner, and picks an
 * event sink the same way ActiveWorker does. It then builds its own EventEngine on that sink,
 * reads the pending count on EventEngine.scheduler, and uploads that many events. The upload
 * outcome becomes success or failure.
 */
package guru.core.analytics.impl

import android.content.Context
import android.net.Uri
import androidx.work.ListenableWorker
import androidx.work.RxWorker
import androidx.work.WorkerParameters
import analytics2.AnalyticsManager as ApiClientFactory
import analytics.engine.PeriodicUploader
import analytics.engine.EventRecorder
import analytics.engine.EventEngine
import guru.core.analytics.data.db.GuruAnalyticsDatabase
import io.reactivex.Single
import app.logging.FileLogTree
import analytics.AnalyticsPrefs
import qi.EventLogger
import stats.SafeRunner
import app.analytics.AnalyticsManager
import logtree.Logger2

class AnalyticsWorker(val context: Context, workerParams: WorkerParameters) : RxWorker(context.applicationContext, workerParams) {

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun createWork(): Single<ListenableWorker.Result> {
        if (PeriodicUploader.loggerInstalled.compareAndSet(false, true)) {
            Logger2.plant(FileLogTree(context, true))
        }

        // The lazily created engine must be a PeriodicUploader, because this cast throws for any
        // other type.
        val analyticsEngine = EventLogger.engineLazy.value as PeriodicUploader
        // 主进程中且上传器已启动时，直接触发强制上传
        val forceUploaded = if (!analyticsEngine.isMainProcess.get()) {
            Logger2.error("forceUpload(AnalyticsWorker) error! not in main process")
            false
        } else {
            val activeUploader = analyticsEngine.uploader
            if (activeUploader != null && activeUploader.started.get()) {
                // The emitted value is the worker's name. Emitting it is all the work does here,
                // since success is returned before the uploader has sent anything.
                EventRecorder.eventSubject.onNext("AnalyticsWorker")
                true
            } else {
                false
            }
        }
        Logger2.d("OnWork..forceUpload:$forceUploaded")
        if (forceUploaded) {
            return Single.just(ListenableWorker.Result.success())
        }

        // The returned instance is not kept. The call only makes sure the database exists before
        // EventEngine is built.
        GuruAnalyticsDatabase.getInstance(context)
        // 防止非初始化下使用
        AnalyticsManager.initDeviceInfo(context)
        Logger2.d("OnWork..initialized")

        val prefs = AnalyticsPrefs.getInstance(context)
        val useCompositeDns = prefs.dnsMode ?: 0
        ApiClientFactory.dnsMode = useCompositeDns
        SafeRunner.useCompositeDns = useCompositeDns
        val baseUrl = prefs.uploadEventBaseUrl
        Logger2.tag("AnalyticsWorker").i("baseUrl: $baseUrl useCompositeDns: $useCompositeDns")
        // 优先使用配置的 http(s) 地址，否则回退到默认地址
        val client = run {
            if (baseUrl != null) {
                try {
                    val scheme = Uri.parse(baseUrl).scheme
                    if (scheme != null && scheme.startsWith("http")) {
                        return@run ApiClientFactory.getEventSink(context, Uri.parse(baseUrl))
                    }
                } catch (e: Throwable) {
                    Logger2.error("[Worker] Invalid base url: $baseUrl")
                }
            }
            // Only reached when there is no usable http base URL. A pipe-separated IP list then
            // replaces the DNS servers before the default sink is built.
            val list = prefs.uploadIpAddressList?.split("|")
            if (!list.isNullOrEmpty()) {
                ApiClientFactory.updateDnsServers(list)
            }
            ApiClientFactory.getEventSink(context, null)
        }

        val uploader = EventEngine(context, 25, 45L, 7, client)
        // The pending count is loaded on EventEngine.scheduler, and a failed count becomes 0
        // instead of failing the work. After filtering, singleOrError needs exactly one true. No
        // true, or more than one, becomes an error and so failure().
        return Single.fromCallable { uploader.loadPendingCount() }
            .subscribeOn(EventEngine.scheduler)
            .onErrorReturn { 0 }
            .doOnSuccess { Logger2.d("OnWork..pending: $it") }
            .toFlowable()
            .flatMap { uploader.uploadPending(it) }
            .filter { it }
            .singleOrError()
            .map { ListenableWorker.Result.success() }
            .onErrorReturn { ListenableWorker.Result.failure() }
    }

}
