/*
 * Bridges a Flutter method channel to a native analytics engine and to Firebase Analytics on
 * Android. Each call from Dart lands in onMethodCall, which reads named arguments, fills defaults
 * for missing ones, forwards them to the engine or Firebase, and answers exactly once through the
 * Result. onAttachedToEngine must run first, since it sets the context and channel every handler
 * relies on. Replies from Firebase callbacks and events raised by the engine are posted to the
 * main looper before they touch the channel, and the cached app instance id is shared across
 * calls.
 */
package guru.analytics.flutter

import analytics.GuruAnalyticsBase
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import engine.GuruAnalytics
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import java.io.File
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import options.EventOptions
import json.GsonFactory

class GuruAnalyticsPlugin : FlutterPlugin, MethodCallHandler {
    /**
     * Filled only after a successful Firebase lookup; while it is blank, each getAppInstanceId
     * call queries Firebase again.
     */
    var appInstanceId: String = ""
    private val executor: ExecutorService = Executors.newFixedThreadPool(1)
    /**
     * Channel replies and invokeMethod calls go through this handler so they run on the main
     * thread even when triggered from Firebase or engine callbacks.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Both lateinit fields are assigned in onAttachedToEngine before this object is registered as
     * the handler, so every handler can read them.
     */
    private lateinit var channel: MethodChannel
    private lateinit var appContext: Context

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        appContext = flutterPluginBinding.applicationContext
        // The channel name has to match the one used on the Dart side, otherwise no calls are
        // routed here.
        channel = MethodChannel(flutterPluginBinding.binaryMessenger, "flutter.guru.guru_analytics_flutter")
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        Log.w("GuruAnalytics", "onMethodCall ${call.method}")
        when (call.method) {
            "zipLogs" -> zipLogs(result)
            "getAppInstanceId" -> {
                // A non-blank cached id is returned without a lookup; an empty or whitespace-only
                // value triggers a fresh Firebase query.
                if (appInstanceId.isNotBlank()) {
                    mainHandler.post {
                        result.success(appInstanceId)
                    }
                } else {
                    // The Firebase Task completes asynchronously, and a failure reaches Dart as an
                    // empty string rather than an error, so callers must treat "" as unknown.
                    FirebaseAnalytics.getInstance(appContext).appInstanceId.addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            // Only successful results are cached, so a failed lookup is retried on
                            // the next call.
                            appInstanceId = task.result
                            mainHandler.post {
                                result.success(appInstanceId)
                            }
                        } else {
                            mainHandler.post {
                                result.success("")
                            }
                        }
                    }
                }
            }
            "setEnableUpload" -> {
                // A missing flag means enabled; the argument key read here is enabledUpload, not
                // enableUpload.
                val enableUpload = call.argument<Boolean>("enabledUpload") ?: true
                setEnableUpload(enableUpload, result)
            }
            "initialize" -> {
                // These four numeric settings stay nullable and reach the engine as null when
                // absent; the two second-based values are widened from Int to Long.
                val batchLimit = call.argument<Int>("batchLimit")
                val uploadPeriodInSeconds = call.argument<Int>("uploadPeriodInSeconds")
                // The Dart key delayedInSeconds feeds the start-upload delay.
                val startUploadDelayInSeconds = call.argument<Int>("delayedInSeconds")
                val eventExpiredInDays = call.argument<Int>("eventExpiredInDays")
                val debug = call.argument<Boolean?>("debug") ?: false
                val xAppId = call.argument<String?>("xAppId") ?: ""
                val xDeviceInfo = call.argument<String?>("xDeviceInfo") ?: ""
                val uploadEventBaseUri = call.argument<String?>("baseUrl")
                val enabledCronet = call.argument<Boolean?>("enabledCronet") ?: false
                val uploadIpAddress = call.argument<List<String>?>("uploadIpAddress") ?: emptyList()
                val dnsMode = call.argument<Int?>("dnsMode") ?: 0

                val guruAnalyticsVersion = call.argument<String>("guruSdkVersion") ?: ""
                Log.w("GuruAnalyticsPlugin", "callInitialize: $guruAnalyticsVersion $batchLimit $uploadPeriodInSeconds $startUploadDelayInSeconds $eventExpiredInDays $debug $xAppId $xDeviceInfo $uploadEventBaseUri $enabledCronet $uploadIpAddress")
                val context = appContext
                GuruAnalytics.callInitialize(
                    context = context,
                    batchLimit = batchLimit,
                    uploadPeriodInSecond = uploadPeriodInSeconds?.toLong(),
                    eventExpiredInDays = eventExpiredInDays,
                    uploadEventBaseUri = uploadEventBaseUri,
                    startUploadDelayInSecond = startUploadDelayInSeconds?.toLong(),
                    debug = debug,
                    xAppId = xAppId,
                    xDeviceInfo = xDeviceInfo,
                    // forwards SDK events back to the Dart side
                    eventHandlerCallback = { code, ext ->
                        mainHandler.post {
                            // Each engine event reaches Dart as eventCallback with a map of code
                            // and ext, posted so invokeMethod runs on the main thread.
                            channel.invokeMethod("eventCallback", mapOf("code" to code, "ext" to ext))
                        }
                    },
                    enabledCronet = enabledCronet,
                    uploadIpAddress = uploadIpAddress,
                    dnsMode = dnsMode,
                    guruAnalyticsVersion = guruAnalyticsVersion
                )

                // Replies true once callInitialize returns, without reporting anything else about
                // the engine's setup.
                result.success(true)
            }
            "getStatistic" -> getStatistic(result)
            "logEvent" -> {
                val eventName = call.argument<String>("eventName")
                if (eventName != null) {
                    val args = call.argument<Map<String, Any?>?>("parameters") ?: emptyMap()
                    val parameters = HashMap<String, Any>()
                    // Only String, Long, Int, Double and Float values are kept, and nulls,
                    // booleans, lists and maps are dropped silently. Example: {a: "x", b: true, c:
                    // 3} becomes {a: "x", c: 3}.
                    for ((k, v) in args) {
                        when (v) {
                            is String, is Long, is Int, is Double, is Float -> parameters[k] = v
                        }
                    }
                    // Events without an explicit priority get 10.
                    val priority = call.argument<Int?>("priority") ?: 10
                    callLogEvent(eventName, parameters, EventOptions(priority))
                    result.success(true)
                } else {
                    // Only a missing eventName is rejected; an empty string still passes the null
                    // check and is logged.
                    result.error("PROPERTY_ERROR", "eventName is Empty", "eventName is Empty")
                }
            }
            "setAppsflyerId" -> setAppsflyerId(call, result)
            "setAdjustId" -> setAdjustId(call,result)
            "setScreen" -> setScreen(call, result)
            "setUid" -> setUid(call, result)
            "setDeviceId" -> setDeviceId(call, result)
            "setFirebaseId" -> setFirebaseId(call, result)
            "setAdId" -> setAdId(call, result)
            "setUserProperty" -> {
                val propertyName = call.argument<String?>("name")
                val propertyValue = call.argument<String?>("value")

                // Unlike the ID setters, which forward "" for missing values, a property with a
                // null or blank name or value is refused with an error and nothing is sent.
                if (propertyName.isNullOrBlank() || propertyValue.isNullOrBlank()) {
                    result.error("PROPERTY_ERROR", "Property Name or Value is NullOrBlank", "Property Name or Value is NullOrBlank")
                } else {
                    // User properties are handed to the engine as session parameters.
                    setParameter(propertyName, propertyValue)
                    result.success(true)
                }
            }
            "setConsents" -> setConsents(call, result)
            "getAuditSnapshot" -> {
                // The engine's audit snapshot is serialized with Gson so Dart receives it as a
                // single JSON string.
                val snapshot = GuruAnalytics.callAudit()
                val json = GsonFactory.getGson().toJson(snapshot)
                result.success(json)
            }
            else -> result.notImplemented()
        }
    }

    private fun zipLogs(result: Result) {
        // An empty path tells Dart that no log archive was produced.
        val filePath = callZipLogs()?.absolutePath ?: ""
        result.success(filePath)
    }

    private fun callLogEvent(eventName: String, parameters: MutableMap<String, Any>, eventOptions: EventOptions) {
        GuruAnalytics.callLogEvent(eventName, parameters, eventOptions)
    }

    private fun setUid(call: MethodCall, result: Result) {
        // A missing userId is forwarded as an empty string rather than skipped; the device, ad,
        // attribution, Firebase and screen setters below follow the same pattern.
        val uid = call.argument<String?>("userId") ?: ""
        GuruAnalytics.callSetUid(uid)
        result.success(true)
    }

    private fun setParameter(key: String, value: String) {
        GuruAnalytics.callUpdateSessionParameter(key, value)
    }

    private fun callZipLogs(): File? {
        return GuruAnalyticsBase.callZipLogs(appContext)
    }

    private fun getStatistic(result: Result) {
        val stat = GuruAnalytics.callGetStatistic()
        // Only the logged and uploaded counters are exposed, as a two-entry map.
        result.success(mapOf("logged" to stat.logged,"uploaded" to stat.uploaded))
    }

    private fun setDeviceId(call: MethodCall, result: Result) {
        val uid = call.argument<String?>("deviceId") ?: ""
        GuruAnalytics.callSetDeviceId(uid)
        result.success(true)
    }

    private fun setAppsflyerId(call: MethodCall, result: Result) {
        val id = call.argument<String?>("appsflyerId") ?: ""
        GuruAnalytics.callSetAppsflyerId(id)
        result.success(true)
    }

    private fun setAdId(call: MethodCall, result: Result) {
        val id = call.argument<String?>("adId") ?: ""
        GuruAnalytics.callSetAdId(id)
        result.success(true)
    }

    private fun setAdjustId(call: MethodCall, result: Result) {
        val id = call.argument<String?>("adjustId") ?: ""
        GuruAnalytics.callSetAdjustId(id)
        result.success(true)
    }

    private fun setFirebaseId(call: MethodCall, result: Result) {
        val id = call.argument<String?>("firebaseId") ?: ""
        GuruAnalytics.callSetFirebaseId(id)
        result.success(true)
    }

    private fun setScreen(call: MethodCall, result: Result) {
        val screen = call.argument<String?>("screen") ?: ""
        GuruAnalytics.callSetScreen(screen)
        result.success(true)
    }

    private fun setEnableUpload(enabledUpload: Boolean, result: Result) {
        GuruAnalytics.callSetEnableUpload(enabledUpload)
        result.success(true)
    }

    private fun setConsents(call: MethodCall, result: Result) {
        val granted = FirebaseAnalytics.ConsentStatus.GRANTED
        val denied = FirebaseAnalytics.ConsentStatus.DENIED

        // Anything but an explicit true, including a missing key or null, maps to DENIED. Example:
        // {ad_storage: true} grants ad storage and denies the other three.
        fun getState(key: String) = if (call.argument<Boolean>(key) == true) granted else denied

        val adStorage = getState("ad_storage")
        val analyticsStorage = getState("analytics_storage")
        val adPersonalization = getState("ad_personalization")
        val adUserData = getState("ad_user_data")

        // Consent is applied to Firebase Analytics only; this method passes nothing to the engine.
        FirebaseAnalytics.getInstance(appContext).setConsent(
                mapOf(
                        FirebaseAnalytics.ConsentType.AD_STORAGE to adStorage,
                        FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE to analyticsStorage,
                        FirebaseAnalytics.ConsentType.AD_PERSONALIZATION to adPersonalization,
                        FirebaseAnalytics.ConsentType.AD_USER_DATA to adUserData
                )
        )

        Log.d("GuruAnalytics", "callSetConsents  $adStorage $analyticsStorage $adPersonalization $adUserData")
        result.success(true)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Clearing the handler stops the channel from routing further calls to this instance once
        // the engine detaches.
        channel.setMethodCallHandler(null)
    }
}
