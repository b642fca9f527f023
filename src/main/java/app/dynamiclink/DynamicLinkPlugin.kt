/*
 * Bridges a Flutter method channel to a dynamic-link client. Incoming link intents become
 * onLinkSuccess or onDeepLinkSuccess events sent to Dart, and Dart calls can build or resolve
 * links or set the app id, secret key and request headers. onAttachedToEngine must run first,
 * because it sets the appContext and channel that everything else uses. Events raised before Dart
 * calls notifyFlutterReady wait in pendingEvents and are flushed in order on that call.
 */
package app.dynamiclink

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.datastore.preferences.protobuf.f
import app.firebase.tasks.TaskResultListener
import app.network.WindowInsetsListener
import app.settings.AppConfig
import callbacks.ResultCallback
import callelix.DynamicLinksClient
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.PluginRegistry
import java.util.concurrent.atomic.AtomicReference
import links.DynamicLinkHolder

/**
 * One instance serves as both the channel's call handler and a new-intent listener on the activity
 * binding, so it receives both Dart calls and Android intents.
 */
class DynamicLinkPlugin :
    FlutterPlugin,
    ActivityAware,
    MethodChannel.MethodCallHandler,
    PluginRegistry.NewIntentListener {

    /**
     * Set in onAttachedToEngine; handleIntent or any call branch reading it before then throws,
     * since it is lateinit.
     */
    private lateinit var appContext: Context

    private var activity: AtomicReference<Activity?> = AtomicReference(null)

    private lateinit var channel: MethodChannel

    /**
     * Stays false until Dart sends notifyFlutterReady and is never reset afterwards, so from then
     * on every event goes straight to the channel.
     */
    private var ready = false
    /**
     * Events raised while not ready, kept in arrival order and emptied once ready becomes true.
     */
    private val pendingEvents = ArrayList<PendingEvent>()

    // Events are queued until the Flutter side reports it is ready
    private fun sendEvent(method: String, arguments: HashMap<String, Any?>) {
        if (ready) {
            channel.invokeMethod(method, arguments)
        } else {
            pendingEvents.add(PendingEvent(method, arguments))
        }
    }

    /**
     * Each non-null intent produces one event. Intents whose source extra equals shortlink become
     * onLinkSuccess with whichever extras are present; all others become onDeepLinkSuccess
     * carrying the intent data URI.
     */
    private fun handleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }

        DynamicLinkHolder.service.getClient(appContext)

        if (intent.getStringExtra("source") == "shortlink") {
            DynamicLinkHolder.service.getClient(appContext)
            // A key is added only when its extra is present, so Dart must treat link, version,
            // click_timestamp and extra as optional; LinkedHashMap keeps them in this insertion
            // order.
            val map = LinkedHashMap<String, Any?>()

            intent.getStringExtra("uri")?.let {
                map["link"] = it
            }

            intent.getStringExtra("v")?.let {
                map["version"] = it
            }

            // getLongExtra returns 0 when ct is missing, so a missing ct, 0 or a negative value
            // are all left out; ct 42 adds click_timestamp 42, while ct 0 adds nothing.
            intent.getLongExtra("ct", 0L).let {
                if (it > 0L) {
                    map["click_timestamp"] = it
                }
            }

            intent.getStringExtra("extra")?.let {
                map["extra"] = it
            }
            sendEvent("onLinkSuccess", map)
        } else {
            // Unlike the short-link branch, link is always present here; an intent with no data
            // URI sends an empty string rather than omitting the key.
            val map = HashMap<String, Any?>()
            map["link"] = intent.data?.toString() ?: ""
            sendEvent("onDeepLinkSuccess", map)
        }
    }

    /**
     * The launch intent is handled before the listener is added, so the intent that started the
     * activity still yields an event even though it never passes through onNewIntent.
     */
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity.set(binding.activity)
        handleIntent(binding.activity.intent)
        binding.addOnNewIntentListener(this)
    }

    /**
     * Sets the context and channel used by handleIntent, sendEvent and every call branch, so it
     * has to run before the activity callbacks.
     */
    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        appContext = binding.applicationContext
        channel =
            MethodChannel(binding.binaryMessenger, "guru_dynamiclink")
        channel.setMethodCallHandler(this)
    }

    override fun onDetachedFromActivity() {
        activity.set(null)
    }

    override fun onDetachedFromActivityForConfigChanges() {
        activity.set(null)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    /**
     * Every branch replies through result, either at once or, for the two link tasks, when the
     * task's success or failure listener runs.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        f.w(StringBuilder("onMethodCall "), call.method, "GuruDynamicLinks")
        when (call.method) {
            "notifyFlutterReady" -> {
                // ready is set before the flush, so any event raised during or after it is sent
                // directly instead of joining a list that is about to be cleared.
                ready = true
                // A second notifyFlutterReady finds the list empty, sends nothing and still
                // replies true.
                if (pendingEvents.isNotEmpty()) {
                    for (event in pendingEvents) {
                        channel.invokeMethod(event.method, event.arguments)
                    }
                    pendingEvents.clear()
                }
                result.success(true)
            }

            "isDebug" -> {
                val isDebug = call.argument<Boolean>("appId")
                DynamicLinkHolder.service.getClient(appContext)
                // Only a literal true enables the test server; false, null or a missing argument
                // all set it to false.
                DynamicLinksClient.useTestServer = isDebug == true
                result.success(true)
            }

            "buildShortLink" -> {
                try {
                    // A null link reaches the elvis branch and a blank one the else branch, both
                    // replying BUILD_SHORT_LINK_FAILED; the elvis fires only for null because the
                    // let block never yields null.
                    call.argument<String>("link")?.let { link ->
                        if (link.isNotBlank()) {
                            // The reply comes later from the success or failure listener attached
                            // below, not from this branch.
                            val task = DynamicLinkHolder.service.getClient(appContext).buildShortLink(link)
                            val onSuccess = ResultCallback(result, 6)
                            task.addOnSuccessListener(
                                WindowInsetsListener(onSuccess, 1)
                            ).addOnFailureListener(
                                TaskResultListener(result, 13)
                            )
                        } else {
                            result.error(
                                "BUILD_SHORT_LINK_FAILED",
                                "BuildShortLink link is NullOrBlank",
                                "BuildShortLink link is NullOrBlank"
                            )
                        }
                    } ?: result.error(
                        "BUILD_SHORT_LINK_FAILED",
                        "BuildShortLink link is NullOrBlank",
                        "BuildShortLink link is NullOrBlank"
                    )
                } catch (exception: Exception) {
                    // Only exceptions thrown while starting the task land here; failures after
                    // that go to the failure listener. A null message becomes the fallback text,
                    // which is also put under message in the details map.
                    val message = exception.message ?: "An unknown error has occurred."
                    val map = HashMap<String, Any?>()
                    map["message"] = message
                    result.error("BUILD_SHORT_LINK_FAILED", message, map)
                }
            }

            "getDynamicLink" -> {
                try {
                    // Same checks and reply pattern as buildShortLink, with
                    // GET_DYNAMIC_LINK_FAILED; a dynamicLink of three spaces is rejected before
                    // any client call.
                    call.argument<String>("dynamicLink")?.let { dynamicLink ->
                        if (dynamicLink.isNotBlank()) {
                            val task = DynamicLinkHolder.service.getClient(appContext).getDynamicLink(
                                dynamicLink
                            )
                            val onSuccess = ResultCallback(result, 7)
                            task.addOnSuccessListener(
                                WindowInsetsListener(onSuccess, 2)
                            ).addOnFailureListener(
                                TaskResultListener(result, 14)
                            )
                        } else {
                            result.error(
                                "GET_DYNAMIC_LINK_FAILED",
                                "GetDynamicLink dynamicLink is NullOrBlank",
                                "GetDynamicLink dynamicLink is NullOrBlank"
                            )
                        }
                    } ?: result.error(
                        "GET_DYNAMIC_LINK_FAILED",
                        "GetDynamicLink dynamicLink is NullOrBlank",
                        "GetDynamicLink dynamicLink is NullOrBlank"
                    )
                } catch (exception: Exception) {
                    val message = exception.message ?: "An unknown error has occurred."
                    val map = HashMap<String, Any?>()
                    map["message"] = message
                    result.error("GET_DYNAMIC_LINK_FAILED", message, map)
                }
            }

            "setAppId" -> {
                // A null or blank appId replies APP_ID_ERROR and leaves AppConfig unchanged;
                // otherwise the client is fetched before the id is stored.
                call.argument<String>("appId")?.let { appId ->
                    if (appId.isNotBlank()) {
                        DynamicLinkHolder.service.getClient(appContext)
                        AppConfig.setAppId(appId)
                        result.success(true)
                    } else {
                        result.error(
                            "APP_ID_ERROR",
                            "AppId is NullOrBlank",
                            "AppId is NullOrBlank"
                        )
                    }
                } ?: result.error(
                    "APP_ID_ERROR",
                    "AppId is NullOrBlank",
                    "AppId is NullOrBlank"
                )
            }

            "setSecretKey" -> {
                // Same validation as setAppId; the reply is only true, never the key itself.
                call.argument<String>("secretKey")?.let { secretKey ->
                    if (secretKey.isNotBlank()) {
                        DynamicLinkHolder.service.getClient(appContext)
                        AppConfig.setSecretKey(secretKey)
                        result.success(true)
                    } else {
                        result.error(
                            "SECRET_KEY_ERROR",
                            "SecretKey is NullOrBlank",
                            "SecretKey is NullOrBlank"
                        )
                    }
                } ?: result.error(
                    "SECRET_KEY_ERROR",
                    "SecretKey is NullOrBlank",
                    "SecretKey is NullOrBlank"
                )
            }

            "setDeviceId" -> {
                // Blank values are rejected with DEVICE_ID_ERROR before the header is written; a
                // value with surrounding spaces passes and is stored untrimmed.
                call.argument<String>("deviceId")?.let { deviceId ->
                    if (deviceId.isNotBlank()) {
                        DynamicLinkHolder.service.getClient(appContext)
                        if (deviceId.isBlank()) {
                            throw IllegalArgumentException("setDeviceId:$deviceId is empty")
                        }
                        // Device id, uid and access token are not kept here; they go into
                        // AppConfig.headers under their X- header names.
                        AppConfig.headers.put("X-DEVICE-ID", deviceId)
                        result.success(true)
                    } else {
                        result.error(
                            "DEVICE_ID_ERROR",
                            "DeviceId is NullOrBlank",
                            "DeviceId is NullOrBlank"
                        )
                    }
                } ?: result.error(
                    "DEVICE_ID_ERROR",
                    "DeviceId is NullOrBlank",
                    "DeviceId is NullOrBlank"
                )
            }

            "setUid" -> {
                call.argument<String>("uid")?.let { uid ->
                    if (uid.isNotBlank()) {
                        DynamicLinkHolder.service.getClient(appContext)
                        if (uid.isBlank()) {
                            throw IllegalArgumentException("setUid:$uid is empty")
                        }
                        AppConfig.headers.put("X-UID", uid)
                        result.success(true)
                    } else {
                        result.error(
                            "UID_ERROR",
                            "Uid is NullOrBlank",
                            "Uid is NullOrBlank"
                        )
                    }
                } ?: result.error(
                    "UID_ERROR",
                    "Uid is NullOrBlank",
                    "Uid is NullOrBlank"
                )
            }

            "setAccessToken" -> {
                call.argument<String>("accessToken")?.let { accessToken ->
                    if (accessToken.isNotBlank()) {
                        DynamicLinkHolder.service.getClient(appContext)
                        if (accessToken.isBlank()) {
                            throw IllegalArgumentException("setAccessToken:$accessToken is empty")
                        }
                        AppConfig.headers.put("X-ACCESS-TOKEN", accessToken)
                        result.success(true)
                    } else {
                        result.error(
                            "ACCESS_TOKEN_ERROR",
                            "AccessToken is NullOrBlank",
                            "AccessToken is NullOrBlank"
                        )
                    }
                } ?: result.error(
                    "ACCESS_TOKEN_ERROR",
                    "AccessToken is NullOrBlank",
                    "AccessToken is NullOrBlank"
                )
            }

            else -> {
                result.notImplemented()
            }
        }
    }

    /**
     * Returning false reports the intent as not consumed, so other new-intent listeners registered
     * with the embedding still receive it.
     */
    override fun onNewIntent(intent: Intent): Boolean {
        handleIntent(intent)
        return false
    }

    /**
     * Unlike onAttachedToActivity, this does not handle the activity's intent, so a configuration
     * change does not replay the launch link as a second event.
     */
    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity.set(binding.activity)
        binding.addOnNewIntentListener(this)
    }
}
