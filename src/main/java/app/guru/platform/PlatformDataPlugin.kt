/*
 * Routes calls arriving on a Flutter method channel to platform work, most of it posted as task
 * objects to a main-looper handler, with the ad id lookup run on one background thread instead.
 * The engine must attach first, which registers this plugin as the channel handler. An activity
 * must also be attached, because every call is refused while activity is null. Attaching or
 * reattaching an activity rebuilds the age signals manager, and detaching clears both. Age signal
 * outcomes, real or canned for tests, arrive as Tasks whose listeners are built around this plugin
 * and the call's result, and postAgeSignals and postError turn outcomes into maps posted on the
 * main thread.
 */
package app.guru.platform

import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import agesignals.AgeSignalsCallback
import agesignals.AgeSignalsResult
import agesignals.AgeSignalsService
import app.callbacks.CallbackAdapter
import app.logging2.AsyncLogger
import builders.AgeSignalsResultBuilder
import com.google.android.gms.internal.playcore_age_signals.zzo
import com.google.android.gms.internal.playcore_age_signals.zzr
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.agesignals.AgeSignalsException
import db.ResultHolder
import guru.core.consent.gdpr.ConsentManager
import guru.core.consent.gdpr.ConsentRequest
import guru.core.consent.gdpr.GdprHelper
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.Date
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import results.ResultTask
import services.AgeSignalsManager

public class PlatformDataPlugin() : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
  /**
   * Set in onAttachedToEngine; reading it earlier throws UninitializedPropertyAccessException.
   */
  lateinit var channel: MethodChannel

  /**
   * Bound to the main looper, so posted replies and window work run on the UI thread whatever
   * thread the call came from.
   */
  val handler: Handler = Handler(Looper.getMainLooper())
  /**
   * Created on the first get_google_ad_id call only, which lets onDetachedFromEngine skip shutdown
   * when no thread was ever made.
   */
  val adIdExecutor: Lazy<Executor> = lazy { Executors.newSingleThreadExecutor() }

  /**
   * Reads activity once, at first access, and keeps that value afterwards; if no activity is
   * attached then, it stays null.
   */
  val packageManager: Lazy<PackageManager?> = lazy { activity?.packageManager }

  var activity: Activity? = null
  /**
   * First access dereferences activity with !!, so it must happen while an activity is attached or
   * it throws NullPointerException.
   */
  val lazyScope: Lazy<ConsentManager> = lazy { ConsentManager(activity!!) }
  /**
   * Set on activity attach or reattach, cleared on detach, and rebuilt on demand by
   * request_age_signals when missing.
   */
  var ageSignalsManager: AgeSignalsManager? = null

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "app.guru.guru_platform_data")
    channel.setMethodCallHandler(this)
  }

  override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
    val activity = this.activity
    // Every method, including ones that need no window, is refused with no_activity until
    // onAttachedToActivity has run.
    if (activity == null) {
      Log.d("PDC", "PlatformData onMethodCall activity is null")
      result.error("no_activity", "PlatformData requires a foreground activity", null)
      return
    }

    when (call.method) {
      "request_age_signals" -> {
        // Reuses the cached manager; otherwise builds one, caches it, and turns a construction
        // failure into a logged null.
        val manager = ageSignalsManager ?: if (activity != null) {
          try {
            val applicationContext = activity.applicationContext
            AgeSignalsManager(AgeSignalsService(applicationContext), 19).also { ageSignalsManager = it }
          } catch (error: Throwable) {
            Log.e("ExamplePlatform", "Failed to create AgeSignalsManager", error)
            null
          }
        } else {
          null
        }

        // Without a manager the call is answered by a ResultTask on the main thread and never
        // reaches the service.
        if (manager == null) {
          handler.post(ResultTask(result, 4))
          return
        }

        val request = ResultHolder(6)
        // The delegate must be an AgeSignalsService; any other type throws ClassCastException out
        // of onMethodCall.
        val service = manager.delegate as AgeSignalsService
        val connection: zzo? = service.connection
        // Without a service connection or with a too old version the task fails right away
        val task: Task<AgeSignalsResult> = if (connection != null) {
          if (zzr.zza(service.context) < 82380000) {
            AgeSignalsService.logger.zza("onError(%d)", -6)
            Tasks.forException(AgeSignalsException(-6))
          } else {
            // The returned task completes only when the callback sets a result or exception on
            // this source.
            val source = TaskCompletionSource<AgeSignalsResult>()
            connection.zzt(AgeSignalsCallback(service, source, source, request), source)
            source.task
          }
        } else {
          AgeSignalsService.logger.zza("onError(%d)", -2)
          Tasks.forException(AgeSignalsException(-2))
        }

        // Same listener types as the test branch, differing only in the integer arguments, so real
        // and simulated outcomes reach Dart in the same shape.
        task.addOnSuccessListener(CallbackAdapter(ResultCallback(this, result, 0), 21))
          .addOnFailureListener(ErrorListener(this, result, 0))
      }
      "test_request_age_signals" -> {
        // Missing argument falls back to verified; lowercasing lets "Supervised" match the
        // supervised branch.
        val scenario = call.argument<String>("scenario") ?: "verified"
        val normalizedScenario = scenario.lowercase()

        // Only the network_error branch sets this. The other scenarios call buildUserStatus; for
        // example, supervised_denied gives ages 13 to 17 and an approval time 604800000 ms, seven
        // days, before now.
        var simulatedError: AgeSignalsException? = null

        // Canned responses for each test scenario
        val response: AgeSignalsResult? = when (normalizedScenario) {
          "verified" -> buildUserStatus(0)
          "supervised_pending" -> buildUserStatus(2, 13, 17, "fake_install_id_pending")
          "supervised" -> buildUserStatus(1, 13, 17, "fake_install_id_teen")
          "supervised_denied" -> buildUserStatus(
            3,
            13,
            17,
            "fake_install_id_denied",
            System.currentTimeMillis() - 604800000L,
          )
          "network_error" -> {
            // No response is built, so the task below fails with this exception instead of
            // succeeding.
            simulatedError = AgeSignalsException(-3)
            null
          }
          "unknown" -> buildUserStatus(4)
          else -> {
            // Unmatched scenarios are answered with the scenario as the caller sent it, not
            // lowercased, and no task is made.
            handler.post(
              SuccessResult(result, scenario, 1),
            )
            return
          }
        }

        // An error takes precedence over a response when choosing how the task completes.
        val task: Task<AgeSignalsResult> = when {
          simulatedError != null -> Tasks.forException(simulatedError)
          response != null -> Tasks.forResult(response)
          else -> Tasks.forException(
            IllegalStateException("FakeAgeSignalsManager not configured with a response or exception."),
          )
        }
        task.addOnSuccessListener(CallbackAdapter(ResultCallback(this, result, 1), 22))
          .addOnFailureListener(ErrorListener(this, result, 1))
      }
      "get_observatory_uri" -> {
        handler.post(
          ResultTask(result, 5),
        )
      }
      "request_gdpr" -> {
        // Only failures thrown while building and sending the request land here; later outcomes
        // reach Dart through GdprResultListener.
        try {
          requestGdpr(call, result)
        } catch (t: Throwable) {
          Log.d("PDC", "requestGdpr error ${t}")
          result.error("requestGdpr", "gdpr_error", t.message)
        }
      }
      "get_purpose_consents" -> {
        handler.post(PlatformTask(this, result, 10))
      }
      "show_privacy_options_form" -> {
        handler.post(PlatformTask(12, call, result, this))
      }
      "reset_gdpr" -> {
        handler.post(PlatformTask(11, call, result, this))
      }
      "get_google_ad_id" -> {
        // Runs on the single adIdExecutor thread rather than the main looper, so ad id requests
        // are handled one at a time in arrival order.
        val task = PlatformTask(this, result, 0)

        adIdExecutor.value.execute(task)
      }
      "getLocalTimezone" -> {
        handler.post(PlatformTask(result, this, 8))
      }
      "getAvailableTimezones" -> {
        handler.post(PlatformTask(result, this, 9))
      }
      "is_pad" -> {
        handler.post(PlatformTask(result, this, 4))
      }
      "is_cutout_screen" -> {
        handler.post(PlatformTask(this, result, 1))
      }
      "get_cutout_insets" -> {
        handler.post(PlatformTask(this, result, 2))
      }
      "get_cutout_bounding_rects" -> {
        handler.post(PlatformTask(this, result, 3))
      }
      "keep_screen_on" -> {
        handler.post(CallTask(3, call, result, this))
      }
      "is_kept_screen_on" -> {
        handler.post(PlatformTask(this, result, 6))
      }
      "set_brightness" -> {
        handler.post(CallTask(2, call, result, this))
      }
      "get_brightness" -> {
        handler.post(PlatformTask(this, result, 5))
      }
      "reset_brightness" -> {
        handler.post(PlatformTask(this, result, 7))
      }
      "create_notification_channel" -> {
        handler.post(CallTask(this, call, result))
      }
      "is_app_installed" -> {
        handler.post(CallTask(call, result, this))
      }
      else -> {
        // Method names not listed above are answered through UnknownMethodTask rather than left
        // pending.
        handler.post(UnknownMethodTask(result, call, 0))
      }
    }
  }

  /**
   * Stops delivery to this plugin; the executor is shut down only if it was created.
   */
  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel.setMethodCallHandler(null)
    if (adIdExecutor.isInitialized()) (adIdExecutor.value as ExecutorService).shutdown()
  }

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    activity = binding.activity
    initAgeSignalsManager()
  }

  /**
   * Keeps the current activity and manager until onReattachedToActivityForConfigChanges replaces
   * them.
   */
  override fun onDetachedFromActivityForConfigChanges() {
  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
    activity = binding.activity
    initAgeSignalsManager()
  }

  /**
   * After this, onMethodCall refuses calls until another activity attaches and
   * initAgeSignalsManager runs again.
   */
  override fun onDetachedFromActivity() {
    activity = null
    ageSignalsManager = null
  }

  /**
   * debug_geography is read as a nullable Int, and test_device_id as one string wrapped in a set,
   * empty when absent. activity!! throws if no activity is attached, and onMethodCall reports that
   * as a requestGdpr error.
   */
  fun requestGdpr(call: MethodCall, result: MethodChannel.Result) {
    AsyncLogger.log("callRequestGdpr ${call.argument<Any>("debug_geography")}")

    val debugGeography: Int? = call.argument("debug_geography")
    val deviceIds: Set<String> = call.argument<String>("test_device_id")?.let { setOf(it) }.orEmpty()

    AsyncLogger.log("requestGdpr debugGeography:$debugGeography, deviceIds:$deviceIds")

    val request = ConsentRequest.Builder(activity!!)
      .debugGeography(debugGeography)
      .addDeviceIds(deviceIds)
      .withListener(GdprResultListener(result))
      .build()

    GdprHelper.request(request)
  }

  /**
   * Does nothing without an activity. A failure leaves the manager null, so request_age_signals
   * tries to build it again.
   */
  fun initAgeSignalsManager() {
    val activity = activity ?: return
    try {
      AgeSignalsManager(AgeSignalsService(activity.applicationContext), 19).also {
        ageSignalsManager = it
      }
    } catch (error: Throwable) {
      Log.e("ExamplePlatform", "Failed to create AgeSignalsManager", error)
      ageSignalsManager = null
    }
  }

  /**
   * False below API 28 and whenever the decor view has no root insets yet, such as before it is
   * attached to a window.
   */
  fun hasDisplayCutout(): Boolean {
    return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P &&
      activity?.window?.decorView?.rootWindowInsets?.displayCutout != null
  }

  /**
   * The map always carries message; an AgeSignalsException also adds its errorCode, so the
   * network_error scenario yields both keys.
   */
  fun postError(e: Exception, result: MethodChannel.Result) {
    with(e) {
      handler.post(
        ResultMapTask(
          result,
          hashMapOf<String, Any?>("message" to message)
            .also { if (this is AgeSignalsException) it["error_code"] = errorCode },
          1,
        ),
      )
    }
  }

  /**
   * The approval date is sent as epoch milliseconds, or null when absent; supervised_denied
   * therefore sends the current time minus 604800000.
   */
  fun postAgeSignals(ageSignalsResult: AgeSignalsResult, result: MethodChannel.Result) {
    handler.post(
      ResultMapTask(
        result,
        hashMapOf(
          "user_status" to ageSignalsResult.userStatus,
          "age_lower" to ageSignalsResult.ageLower,
          "age_upper" to ageSignalsResult.ageUpper,
          "install_id" to ageSignalsResult.installId,
          "most_recent_approval_date" to ageSignalsResult.mostRecentApprovalDate?.time,
        ),
        0,
      ),
    )
  }

  /**
   * Null optional arguments leave the builder field untouched; buildUserStatus(0), for example,
   * sets only userStatus.
   */
  fun buildUserStatus(
    userStatus: Int,
    ageLower: Int? = null,
    ageUpper: Int? = null,
    installId: String? = null,
    mostRecentApprovalDate: Long? = null,
  ): AgeSignalsResult {
    val builder =
      AgeSignalsResultBuilder(4)
        .also { builder ->
          builder.userStatus = userStatus
        }
        .also { builder ->
          if (ageLower != null) {
            builder.ageLower = ageLower
          }
        }
        .also { builder ->
          if (ageUpper != null) {
            builder.ageUpper = ageUpper
          }
        }.also { builder ->
          if (null != installId) {
            builder.installId = installId
          }
        }.also { builder ->
          val timeAppSigned: Long? = mostRecentApprovalDate
          if (timeAppSigned != null) {
            builder.mostRecentApprovalDate = Date(timeAppSigned)
          }
        }
    // The constructor takes the approval date before installId, which is not the order the builder
    // fields were set in.
    return AgeSignalsResult(
      builder.userStatus as Int?,
      builder.ageLower as Int?,
      builder.ageUpper as Int?,
      builder.mostRecentApprovalDate as Date?,
      builder.installId as String?,
    )
  }
}
