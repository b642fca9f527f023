/*
 * Flutter plugin on the "guru_rating_flutter" channel that reports the Android release or starts
 * the Play in-app review flow. The ActivityAware callbacks keep the activity field current, and
 * rateApp reads it. The review-info request and the launch run as chained asynchronous tasks.
 * Every path that reaches a listener answers Dart with success(null), so the caller cannot tell
 * whether a review was shown.
 */
package dorvania

import android.app.Activity
import android.os.Build
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import com.google.android.play.core.review.ReviewManagerFactory

class RatingFlutterPlugin : FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    private lateinit var channel: MethodChannel
    /**
     * Set on attach and reattach and cleared on full detach. It is left unchanged during the
     * config-change detach.
     */
    private var activity: Activity? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(flutterPluginBinding.flutterEngine.dartExecutor, "guru_rating_flutter")
        channel.setMethodCallHandler(this)
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (call.method) {
            "getPlatformVersion" -> result.success("Android ${Build.VERSION.RELEASE}")
            "rateApp" -> rateApp(result)
            else -> result.notImplemented()
        }
    }

    private fun rateApp(result: MethodChannel.Result) {
        // activity!! throws before any result is sent if no activity is attached.
        val reviewManager: ReviewManager = ReviewManagerFactory.create(activity!!)
        val requestReviewFlow = reviewManager.requestReviewFlow()
        val listener =
            OnCompleteListener<ReviewInfo> { task ->
                // We can get the ReviewInfo object
                val currentActivity = activity
                if (task.isSuccessful && currentActivity != null) {
                    val reviewInfo = task.result
                    // The answer is sent once the launch task completes, whatever its outcome.
                    reviewManager.launchReviewFlow(currentActivity, reviewInfo)
                        .addOnCompleteListener { result.success(null) }
                } else {
                    // A failed request or a missing activity is still reported as success(null).
                    result.success(null)
                }
            }
        requestReviewFlow.addOnCompleteListener(listener)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Only the handler is removed; the channel field stays assigned.
        channel.setMethodCallHandler(null)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onDetachedFromActivity() {
        activity = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    /**
     * Leaves activity as it is. onReattachedToActivityForConfigChanges then replaces it with the
     * new one.
     */
    override fun onDetachedFromActivityForConfigChanges() {
    }
}
