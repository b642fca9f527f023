/*
 * Flutter plugin that registers the AD_ID method channel while attached to an engine and answers
 * getAdId by handing a TaskRunner of kind 6 to a single-thread executor, so the call returns
 * before the lookup runs; any other method gets notImplemented. The current activity is tracked
 * across attach, config-change and detach callbacks, and the runner gets this plugin along with
 * the result.
 */
package channels

import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.dispatch3.TaskRunner
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import java.util.concurrent.Executors

/** Plugin answering the AD_ID channel with the advertising id, read off the main thread. */
class AdIdProvider : FlutterPlugin, ActivityAware, MethodChannel.MethodCallHandler {
    var activity: Activity? = null
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * A single worker thread, so getAdId requests run one after another in the order they arrive.
     */
    private val executor = Executors.newSingleThreadExecutor()
    private var channel: MethodChannel? = null

    override fun onAttachedToEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel = MethodChannel(binding.binaryMessenger, "solitaire.patience.card.games.klondike.free.AD_ID")
        channel?.setMethodCallHandler(this)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Clearing the handler before dropping the channel stops further calls from reaching this
        // plugin.
        channel?.setMethodCallHandler(null)
        channel = null
    }

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (call.method == "getAdId") {
            // The result is handed on with the runner and not answered here.
            executor.execute(TaskRunner(6, this, result))
        } else {
            result.notImplemented()
        }
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onDetachedFromActivityForConfigChanges() {
        // The activity is null from a config-change detach until reattach, so code reading it must
        // allow for null.
        activity = null
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
    }

    override fun onDetachedFromActivity() {
        activity = null
    }
}
