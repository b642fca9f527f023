/*
 * Builds analytics event records and prepares device and identity data once per process.
 * buildEvent merges an event's own fields with the screen params, stamps a time and a random id,
 * and serializes everything with Gson into an EventEntity tagged with the session ID.
 * initDeviceInfo runs at most once: it gathers device attributes, publishes them, reconciles six
 * stored IDs between AnalyticsPrefs and the custom params, and restores the event counters. The
 * shared state is globalParams, screenParams, customParams and a session ID created on first use.
 */
package app.analytics

import analytics.AnalyticsPrefs
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.os.Build
import android.os.SystemClock
import android.util.TypedValue
import android.view.WindowManager
import events.DiagnosticEvent
import events.EventDispatcher
import guru.core.analytics.data.db.model.Event
import guru.core.analytics.data.db.model.ParamValue
import guru.core.analytics.data.model.EventItem
import json.GsonFactory
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import km.b_2
import stats.SafeRunner
import events.EventEntity
import ads.AdUnitSelector

object AnalyticsManager {
    /**
     * Created on first read and then fixed for the process, so every event and the screen params
     * share one session ID; it must be declared before screenParams, whose initializer already
     * reads it.
     */
    internal val sessionIdHolder = lazy(UuidSupplier.INSTANCE)

    private val initialized = AtomicBoolean(false)

    internal val globalParams: b_2<ConcurrentHashMap<String, Any?>> =
        b_2.d(ConcurrentHashMap<String, Any?>().apply { put("guru_anm", "default") })

    /**
     * The session entry is the Int hash of the session ID string, not the string itself.
     */
    internal val screenParams: b_2<Map<String, Any>> =
        b_2.d(mapOf("screen_name" to "main", "session_id" to getSessionId().hashCode()))

    internal val customParams: b_2<Map<String, Any?>> =
        b_2.d(HashMap<String, Any?>())

    /**
     * Int and Long become long values and Float and Double become double values; anything else,
     * such as true or a Short 5, falls through to its string form "true" or "5".
     */
    private fun Any.toParamValue(): ParamValue {
        return when (this) {
            is Int -> ParamValue(valueLong = this.toLong())
            is Long -> ParamValue(valueLong = this)
            is Double -> ParamValue(valueDouble = this)
            is Float -> ParamValue(valueDouble = this.toDouble())
            else -> ParamValue(valueString = this.toString())
        }
    }

    fun buildEvent(
        event: EventItem,
        priority: Int,
        delayMillis: Long = 0L
    ): EventEntity {
        // Keys are written in a fixed order, so later sources win: blank category and name are
        // skipped, null event params are dropped, and screen params go last. For example, an event
        // param screen_name=shop is overwritten by the screen param screen_name=main.
        val params = mutableMapOf<String, ParamValue>()
        event.itemCategory?.takeIf { it.isNotBlank() }?.let { params["item_category"] = ParamValue(valueString = it) }
        event.itemName?.takeIf { it.isNotBlank() }?.let { params["item_name"] = ParamValue(valueString = it) }
        event.value?.let { params["value"] = it.toParamValue() }
        event.params?.forEach { (k, v) -> if (v != null) params[k] = v.toParamValue() }
        getScreenParams().forEach { (k, v) -> params[k] = v.toParamValue() }

        val guid = UUID.randomUUID().toString()
        // A positive offset is used as a base to which elapsedRealtime is added; for example, an
        // offset of 1000 at elapsedRealtime 5000 gives 6000. A zero or negative offset falls back
        // to wall-clock time.
        var timestamp = AdUnitSelector.timeOffset
        if (timestamp > 0L)
            timestamp += SystemClock.elapsedRealtime()
        else timestamp = System.currentTimeMillis()

        // The event happened delayMillis ago; the default of 0 leaves the timestamp unchanged.
        timestamp -= delayMillis
        // Custom and global params are captured as they are at build time, so later changes to
        // either do not reach this event.
        val analyticsEvent = Event(
            timestamp = timestamp,
            name = event.eventName,
            customParams = getCustomParams(),
            params = params,
            globalParams = globalParams.e() ?: ConcurrentHashMap(),
            id = guid,
        )
        val json = GsonFactory.getGson().toJson(analyticsEvent)
        return EventEntity(guid, getSessionId(), json, "", priority, 0, timestamp, event.eventName)
    }

    fun getCustomParams(): Map<String, Any?> = customParams.e() ?: HashMap()

    fun getSessionId(): String = sessionIdHolder.value

    fun getScreenParams(): Map<String, Any> =
        screenParams.e()
            ?: mapOf("screen_name" to "main", "session_id" to getSessionId().hashCode())

    fun initDeviceInfo(
        ctx: Context,
    ) {
        // Only the first caller across all threads flips the flag and proceeds; every later call
        // returns at once, even with a different Context.
        if (!initialized.compareAndSet(false, true)) return

        // A missing package or a null versionName both end up as an empty string.
        val versionName = try {
            ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }.orEmpty()

        (globalParams.e() ?: ConcurrentHashMap()).put("app_version", versionName)

        val deviceInfo = HashMap<String, Any>()
        deviceInfo["appId"] = ctx.packageName
        deviceInfo["platform"] = "ANDROID"
        deviceInfo["country"] = Locale.getDefault().country.uppercase()
        deviceInfo["version"] = try {
            ctx.packageManager.getPackageInfo(ctx.packageName, 0).versionName ?: ""
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }
        // ZONE_OFFSET is the raw offset from UTC in milliseconds and leaves out daylight saving;
        // for example, UTC+2 gives 7200000.
        deviceInfo["tzOffset"] = Calendar.getInstance().get(Calendar.ZONE_OFFSET)

        val minScreenPx: Int
        val TABLET_THRESHOLD_DP = 600
        // Real display size is read with a relaxed VM policy, then the old policy is restored
        run {
            val oldVm = android.os.StrictMode.getVmPolicy()
            android.os.StrictMode.setVmPolicy(android.os.StrictMode.VmPolicy.LAX)
            val metrics = Point()
            // Default of 480x320 that stays in place if no WindowManager is available.
            metrics.set(480, 320)
            val wm = ctx.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            wm?.defaultDisplay?.getRealSize(metrics)
            android.os.StrictMode.setVmPolicy(oldVm)
            // The shorter side is used, so orientation does not matter; 1080x2400 gives 1080.
            minScreenPx = if (metrics.x > metrics.y) metrics.y else metrics.x
        }
        // 600 dp is converted to pixels at the device density. At density 2.625 that is 1575 px,
        // so a 1080 px short side counts as mobile.
        val TABLET_THRESHOLD_PX = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, TABLET_THRESHOLD_DP.toFloat(),
            ctx.resources.displayMetrics
        ).toInt()
        deviceInfo["deviceType"] =
            if (minScreenPx >= TABLET_THRESHOLD_PX) "tablet" else "mobile"
        deviceInfo["brand"] = Build.BRAND
        deviceInfo["model"] = Build.MODEL
        deviceInfo["screenH"] = ctx.resources?.displayMetrics?.heightPixels ?: 0
        deviceInfo["screenW"] = ctx.resources?.displayMetrics?.widthPixels ?: 0
        deviceInfo["osVersion"] = Build.VERSION.RELEASE
        deviceInfo["language"] = Locale.getDefault().language
        deviceInfo["guruAnalyticsVersion"] = "v1.1.6"
        deviceInfo["guruAnalyticsBuildId"] = "20250520-175501"
        // The SDK version is read from prefs only while the in-memory copy is blank, and a
        // non-null stored value is cached so later calls skip the lookup.
        if (SdkInfo.sdkVersion.isBlank()) {
            deviceInfo["gurusdkVersion"] = AnalyticsPrefs.getInstance(ctx).guruSdkVersion?.also {
                SdkInfo.sdkVersion = it
            }.orEmpty()
        } else {
            deviceInfo["gurusdkVersion"] = SdkInfo.sdkVersion
        }
        SdkInfo.statusSubject.onNext(deviceInfo)

        EventDispatcher.instance
            .dispatchWithParams(DiagnosticEvent.INIT_DEVICE_INFO, deviceInfo)

        logtree.Logger2.tag("DeviceInfoStore").info("DeviceInfo: $deviceInfo")
        val prefs = AnalyticsPrefs.getInstance(ctx)
        val appsflyerId = prefs::appsflyerId
        val deviceId = prefs::deviceId
        val adjustId = prefs::adjustId
        val adId = prefs::adId
        val userId = prefs::userId
        val firebaseId = prefs::firebaseId
        // A getter that throws is treated the same as one that returns null: the ID counts as
        // empty.
        val firebaseIdValue: String = runCatching { firebaseId.get() ?: "" }.getOrElse { "" }
        val userIdValue: String = runCatching { userId.get() ?: "" }.getOrElse { "" }
        val adIdValue: String = runCatching { adId.get() ?: "" }.getOrElse { "" }
        val adjustIdValue: String = runCatching { adjustId.get() ?: "" }.getOrElse { "" }
        val deviceIdValue: String = runCatching { deviceId.get() ?: "" }.getOrElse { "" }
        val appsflyerIdValue: String = runCatching { appsflyerId.get() ?: "" }.getOrElse { "" }

        var logMessage = "restoreIds: "
        // The same rule is applied to each of the six IDs. If prefs hold a value and the custom
        // params hold a different one, the stored custom value overwrites prefs. Otherwise the
        // prefs value is saved to the custom params. For example, deviceId "A" in prefs and "B"
        // stored leaves prefs at "B" and logs A=>B. An empty prefs value is filled from the stored
        // one when that exists.
        if (firebaseIdValue.isNotEmpty()) {
            val customParamValue = getStoredId("firebaseId")
            if (customParamValue != null && customParamValue != firebaseIdValue) {
                firebaseId.set(customParamValue)
                logMessage = "restoreIds:  [firebaseId]:${firebaseIdValue}=>${customParamValue} "
            } else {
                saveId("firebaseId", firebaseIdValue)
                logMessage = "restoreIds:  [firebaseId]:${firebaseIdValue} "
            }
        } else {
            getStoredId("firebaseId")?.let { firebaseId.set(it) }
        }
        if (userIdValue.isNotEmpty()) {
            // The user ID is stored under the key "uid", not "userId".
            val customParamValue = getStoredId("uid")
            if (customParamValue != null && customParamValue != userIdValue) {
                userId.set(customParamValue)
                logMessage += " [uid]:${userIdValue}=>${customParamValue} "
            } else {
                saveId("uid", userIdValue)
                logMessage += " [uid]:${userIdValue} "
            }
        } else {
            getStoredId("uid")?.let { userId.set(it) }
        }
        if (adjustIdValue.isNotEmpty()) {
            val customParamValue = getStoredId("adjustId")
            if (customParamValue != null && customParamValue != adjustIdValue) {
                adjustId.set(customParamValue)
                logMessage += " [adjustId]:${adjustIdValue}=>${customParamValue} "
            } else {
                saveId("adjustId", adjustIdValue)
                logMessage += " [adjustId]:${adjustIdValue} "
            }
        } else {
            getStoredId("adjustId")?.let { adjustId.set(it) }
        }
        if (deviceIdValue.isNotEmpty()) {
            val savedId = getStoredId("deviceId")
            if (savedId != null && savedId != deviceIdValue) {
                deviceId.set(savedId)
                logMessage += " [deviceId]:${deviceIdValue}=>${savedId} "
            } else {
                saveId("deviceId", deviceIdValue)
                logMessage += " [deviceId]:${deviceIdValue} "
            }
        } else {
            getStoredId("deviceId")?.let { deviceId.set(it) }
        }
        if (adIdValue.isNotEmpty()) {
            val customParamValue = getStoredId("adId")
            if (customParamValue != null && customParamValue != adIdValue) {
                adId.set(customParamValue)
                logMessage += " [adId]:${adIdValue}=>${customParamValue} "
            } else {
                saveId("adId", adIdValue)
                logMessage += " [adId]:${adIdValue} "
            }
        } else {
            getStoredId("adId")?.let { adId.set(it) }
        }
        if (appsflyerIdValue.isNotEmpty()) {
            val customParamValue = getStoredId("appsflyerId")

            if (customParamValue != null && customParamValue != appsflyerIdValue) {
                appsflyerId.set(customParamValue)
                logMessage += " [appsflyerId]:${appsflyerIdValue}=>${customParamValue} "
            } else {
                saveId("appsflyerId", appsflyerIdValue)
                logMessage += " [appsflyerId]:${appsflyerIdValue} "
            }
        } else {
            getStoredId("appsflyerId")?.let { appsflyerId.set(it) }
        }
        logtree.Logger2.tag("EventInfoStore").info(logMessage)
        logtree.Logger2.tag("EventInfoStore").info(getCustomParams().toString())
        // Counters missing from prefs start at zero.
        SafeRunner.eventCountAll = prefs.eventCountAll ?: 0
        SafeRunner.eventCountUploaded = prefs.eventCountUploaded ?: 0
        SafeRunner.eventCountDeleted = prefs.eventCountDeleted ?: 0
        // Set last, so a non-null cachedStore means initDeviceInfo has run to the end.
        cachedStore = prefs
    }

    var cachedStore: AnalyticsPrefs? = null

    /**
     * Returns null when the key has never been saved.
     */
    fun getStoredId(idName: String): String? = getCustomParams()[idName] as String?

    /** A user property: sent with every later event among its global params. */
    fun setProperty(key: String, value: String) {
        // If there is no global map, the value is not stored.
        globalParams.e()?.put(key, value)
    }

    fun saveId(key: String, value: String) {
        // plus builds a new map with the key added or replaced, so the map returned by
        // getCustomParams is never changed in place.
        val map = getCustomParams().plus(Pair(key, value))
        customParams.onNext(map)
    }
}
