/*
 * Entry points the Flutter plugin calls into the analytics SDK. callInitialize wires the event
 * listener, prefs, database, HTTP headers and DNS settings, then creates and starts the
 * EventEngine only once, storing it on the shared PeriodicUploader; later calls reapply the
 * settings but reuse that engine. Id saves, statistics and audits go through
 * EventRecorder.ioExecutor, so the reads in callGetStatistic and callAudit see work queued there
 * before them. The upload switch is kept here too, so an engine created later starts with it.
 */
package engine

import analytics.AnalyticsPrefs
import analytics.engine.ComponentHolder
import analytics.engine.EventEngine
import analytics.engine.EventRecorder
import analytics.engine.PeriodicUploader
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import app.analytics.AnalyticsManager
import events.EventDispatcher
import guru.core.analytics.data.db.GuruAnalyticsDatabase
import options.EventOptions
import qi.EventLogger
import stats.SafeRunner
import java.util.concurrent.Callable

/** The analytics SDK's entry points, as the Flutter plugin calls them. */
object GuruAnalytics {
    /**
     * Counts returned by callGetStatistic: events logged and events uploaded.
     */
    class Statistic(val logged: Int, val uploaded: Int)

    /**
     * The listener now registered, kept so a repeated callInitialize swaps it out instead of
     * stacking a second one.
     */
    private var eventCallback: ((Int, String?) -> Unit)? = null
    /**
     * Read from EventLogger's lazy value and cast on each access; the first access creates it.
     */
    private val uploader get() = EventLogger.engineLazy.value as PeriodicUploader
    /**
     * Volatile because callAudit reads it on the io executor while callSetEnableUpload writes it
     * from its caller's thread.
     */
    @Volatile
    private var uploadEnabled = true

    fun callInitialize(
        context: Context, batchLimit: Int?, uploadPeriodInSecond: Long?, eventExpiredInDays: Int?,
        uploadEventBaseUri: String?, startUploadDelayInSecond: Long?, debug: Boolean, xAppId: String,
        xDeviceInfo: String, eventHandlerCallback: (Int, String?) -> Unit, enabledCronet: Boolean,
        uploadIpAddress: List<String>, dnsMode: Int, guruAnalyticsVersion: String,
    ) {
        val app = context.applicationContext
        // Synchronized so two concurrent initialisations can't both add a listener while only one
        // is remembered for later removal.
        synchronized(this) {
            eventCallback?.let { EventDispatcher.instance.removeListener(it) }
            eventCallback = eventHandlerCallback
            EventDispatcher.instance.addListener(eventHandlerCallback)
        }
        val prefs = AnalyticsPrefs.getInstance(app)
        prefs.guruSdkVersion = guruAnalyticsVersion
        prefs.uploadEventBaseUrl = uploadEventBaseUri.orEmpty()
        // The addresses are stored as one string joined with "|", so ["a", "b"] becomes "a|b".
        prefs.uploadIpAddressList = uploadIpAddress.joinToString("|")
        prefs.dnsMode = dnsMode
        EventRecorder.preferencesManager = prefs
        GuruAnalyticsDatabase.getInstance(app)
        analytics2.AnalyticsManager.let {
            it.interceptors["X-APP-ID"] = xAppId
            it.interceptors["X-DEVICE-INFO"] = xDeviceInfo
            it.dnsMode = dnsMode
            it.debugEnabled = debug
            // An empty address list is passed on as null.
            it.updateDnsServers(uploadIpAddress.ifEmpty { null })
        }
        SafeRunner.serverUrl = uploadEventBaseUri.orEmpty()
        AnalyticsManager.initDeviceInfo(app)
        if (enabledCronet) uploader.setParameter("guru_anm", "cronet")
        PeriodicUploader.schedulePeriodicUpload(app)
        // Any later call returns here, so its batch, period, expiry and delay arguments are
        // ignored while the settings above are still reapplied.
        if (uploader.uploader != null) return
        // Defaults when the arguments are null: batches of 25, a 60-second upload period and a
        // 7-day expiry.
        val engine = EventEngine(app, batchLimit ?: 25, uploadPeriodInSecond ?: 60L, eventExpiredInDays ?: 7,
            analytics2.AnalyticsManager.getEventSink(app, null))
        // Applies a callSetEnableUpload made before initialisation.
        engine.enabled = uploadEnabled
        uploader.uploader = engine
        // The start delay defaults to 0 seconds.
        engine.start(startUploadDelayInSecond ?: 0L)
        // Lifecycle observers must be added on the main thread, so callInitialize has to run
        // there.
        ProcessLifecycleOwner.get().lifecycle.addObserver(ComponentHolder(app).componentFactory)
    }

    fun callLogEvent(eventName: String, parameters: MutableMap<String, Any>, options: EventOptions) =
        EventLogger.trackEvent(uploader, eventName, parameters, options)

    fun callUpdateSessionParameter(key: String, value: String) = uploader.setParameter(key, value)

    fun callSetEnableUpload(enabled: Boolean) {
        uploadEnabled = enabled
        // Before the engine exists only the flag changes, and callInitialize applies it when it
        // creates the engine.
        uploader.uploader?.enabled = enabled
    }

    fun callSetUid(id: String) = setId("uid", id) { userId = it }
    fun callSetDeviceId(id: String) = setId("deviceId", id) { deviceId = it }
    fun callSetAdId(id: String) = setId("adId", id) { adId = it }
    fun callSetFirebaseId(id: String) = setId("firebaseId", id) { firebaseId = it }
    fun callSetAdjustId(id: String) = setId("adjustId", id) { adjustId = it }
    fun callSetAppsflyerId(id: String) = setId("appsflyerId", id) { appsflyerId = it }

    /** The screen that later events are logged on. */
    fun callSetScreen(screen: String) =
        AnalyticsManager.screenParams.onNext(AnalyticsManager.getScreenParams() + ("screen_name" to screen))

    /** Read on the recorder's thread, after every event logged before this call. */
    fun callGetStatistic() = EventRecorder.ioExecutor.submit(Callable { Statistic(SafeRunner.totalCount, SafeRunner.uploadedCount) }).get()

    /** Counters, ids, parameters and the events still stored, read as callGetStatistic reads. */
    fun callAudit(): Map<String, Any?> = EventRecorder.ioExecutor.submit(Callable { mapOf(
        "sessionId" to AnalyticsManager.getSessionId(),
        "logged" to SafeRunner.totalCount,
        "uploaded" to SafeRunner.uploadedCount,
        "deleted" to SafeRunner.deletedCount,
        "sessionLogged" to SafeRunner.eventCounter,
        "sessionUploaded" to SafeRunner.sessionUploadedCount,
        "stored" to GuruAnalyticsDatabase.instance?.eventDao()?.count(),
        "uploadEnabled" to uploadEnabled,
        "server" to SafeRunner.serverUrl,
        "ids" to AnalyticsManager.getCustomParams(),
        "properties" to AnalyticsManager.globalParams.e(),
        "screen" to AnalyticsManager.getScreenParams(),
    ) }).get()

    /** Stores the id with the prefs and among the custom params of the next events. */
    private fun setId(key: String, id: String, store: AnalyticsPrefs.(String) -> Unit) {
        // When cachedStore is null the id is only saved through the io executor below.
        AnalyticsManager.cachedStore?.store(id)
        // Saving runs on the io executor, so it is ordered with event recording and with the
        // statistic and audit reads.
        EventRecorder.ioExecutor.execute { AnalyticsManager.saveId(key, id) }
    }
}
