/*
 * Flutter plugin that gives Dart the device orientation, with a method channel for start and stop
 * commands and an event channel for orientation names. It keeps the current activity from the
 * ActivityAware callbacks, and both the commands and onListen refuse to work without one. A start
 * call replaces any existing DeviceOrientationListener, which reads this plugin's activity,
 * eventSink and lastOrientation on each sensor change. Detaching from the activity disables and
 * drops the listener, while a configuration-change detach keeps the listener and the old activity
 * until the new activity is attached.
 */
package orientation

import android.app.Activity
import android.util.Log
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.EventChannel
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

/** GuruOrientationPlugin */
class GuruOrientationPlugin : FlutterPlugin, MethodCallHandler, EventChannel.StreamHandler,
    ActivityAware {
    // The MethodChannel that will the communication between Flutter and native Android
    //
    // This local reference serves to register the plugin with the Flutter Engine and unregister it
    // when the Flutter Engine is detached from the Activity
    lateinit var channel: MethodChannel
    /**
     * Set by onListen and cleared by onCancel; the listener sends orientation names only while it
     * is non-null.
     */
    var eventSink: EventChannel.EventSink? = null
    var activity: Activity? = null
    var orientationListener: DeviceOrientationListener? = null
    /**
     * Never reset by start or stop, so after a restart the first reading is sent only if it
     * differs from the last value sent.
     */
    var lastOrientation = DeviceOrientation.Unknown
    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        val methodChannel = MethodChannel(flutterPluginBinding.binaryMessenger, "guru_orientation/method")
        channel = methodChannel
        methodChannel.setMethodCallHandler(this)
        val eventChannel = EventChannel(flutterPluginBinding.binaryMessenger, "guru_orientation/event")
        eventChannel.setStreamHandler(this)
    }

    override fun onAttachedToActivity(activityBinding: ActivityPluginBinding) {
        activity = activityBinding.activity
    }

    override fun onMethodCall(call: MethodCall, result: Result) {
        // Both commands need an activity to build or own the sensor listener, so a call made while
        // detached gets a no_activity error.
        if (activity == null) {
            Log.d("GuruOrientation","GuruOrientationPlugin onMethodCall activity is null")
            result.error("no_activity", "GuruOrientationPlugin requires a foreground activity", null)
            return
        }
        Log.d("GuruOrientation","onMethod ${call.method}")

        when (call.method) {
            "start" -> {
                // The previous listener is disabled first, so calling start twice never leaves two
                // listeners reporting.
                orientationListener?.disable()
                // The offset of 45 centres each orientation bucket on its axis.
                val listener = DeviceOrientationListener(this, 45, activity!!)
                if (listener.canDetectOrientation()) {
                    listener.enable()
                    Log.i("GuruOrientation","Start Detect Orientation...")
                } else {
                    Log.w("GuruOrientation","Cannot detect orientation")
                }
                // Stored even when detection is unavailable, so a later stop or detach still
                // clears it.
                orientationListener = listener
                result.success(null)
            }
            "stop" -> {
                val listener = orientationListener
                if (listener != null) {
                    listener.disable()
                    Log.i("GuruOrientation","Stop Detect Orientation...")
                }
                orientationListener = null
                result.success(null)
            }
            else -> {
                result.notImplemented()
            }
        }
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        channel.setMethodCallHandler(null)
    }

    override fun onListen(arguments: Any?, events: EventChannel.EventSink?) {
        if (activity == null) {
            // Throwing rejects the subscription while no activity is attached, so no sink is kept
            // without a source of events.
            throw IllegalStateException("Cannot start listening while activity is detached")
        } else {
            eventSink = events
        }
        Log.d("GuruOrientation","onListen $arguments")
    }

    override fun onCancel(arguments: Any?) {
        eventSink = null
        Log.d("GuruOrientation","onCancel $arguments")
    }

    override fun onDetachedFromActivity() {
        // The listener was created with the activity's context, so it is disabled and dropped
        // together with the activity.
        orientationListener?.disable()
        orientationListener = null
        activity = null
    }

    /**
     * Left empty: the activity and listener stay in place until
     * onReattachedToActivityForConfigChanges supplies the new activity.
     */
    override fun onDetachedFromActivityForConfigChanges() {
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        activity = binding.activity
    }
}
