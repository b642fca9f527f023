/*
 * Carries out a Flutter platform call chosen by kind, against the host plugin's current activity.
 * The two shorter constructors fix kind 0 or 1 and differ only in parameter order. Each branch
 * first checks its required argument. A missing argument is answered with invalid_args; otherwise
 * the branch acts on the activity, window or package manager and answers success.
 */
package app.guru.platform

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.view.WindowManager
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/**
 * Runs a platform call that takes arguments, selected by [kind]: 0 creates a notification channel,
 * 1 checks whether a package is installed, 2 sets the window brightness, 3 keeps the screen on or
 * lets it turn off. A missing argument is answered with "invalid_args".
 */
internal class CallTask : Runnable {

    val kind: Int
    val call: MethodCall
    val result: MethodChannel.Result
    val host: PlatformDataPlugin

    constructor(kind: Int, call: MethodCall, result: MethodChannel.Result, host: PlatformDataPlugin) {
        this.kind = kind
        this.call = call
        this.result = result
        this.host = host
    }

    /**
     * Kind 0, the notification channel, picked by putting host first.
     */
    constructor(host: PlatformDataPlugin, call: MethodCall, result: MethodChannel.Result) : this(0, call, result, host)

    /**
     * Kind 1, the package check, picked by putting call first.
     */
    constructor(call: MethodCall, result: MethodChannel.Result, host: PlatformDataPlugin) : this(1, call, result, host)

    override fun run() {
        val activity = host.activity
        // Every kind needs a foreground activity. This includes kind 1, which itself reads only
        // the host's package manager.
        if (activity == null) {
            result.error("no_activity", "PlatformData requires a foreground activity", null)
            return
        }
        when (kind) {
            0 -> {
                val id = call.argument<String>("id")
                val name = call.argument<String>("name")
                if (id == null || name == null) {
                    result.error("invalid_args", "id and name are required", null)
                    return
                }
                // A missing importance falls back to IMPORTANCE_DEFAULT; a missing description
                // stays null.
                val importance = call.argument<Int>("importance") ?: NotificationManager.IMPORTANCE_DEFAULT
                val channel = NotificationChannel(id, name, importance)
                channel.description = call.argument<String>("description")
                val manager = activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                manager.createNotificationChannel(channel)
                result.success(true)
            }

            1 -> {
                val packageName = call.argument<String>("package_name")
                if (packageName == null) {
                    result.error("invalid_args", "package_name is required", null)
                    return
                }
                val installed = try {
                    // Installed only when the lookup returns info. A null package manager value
                    // also answers false, and NameNotFoundException counts as not installed.
                    host.packageManager.value?.getPackageInfo(packageName, 0) != null
                } catch (e: PackageManager.NameNotFoundException) {
                    false
                }
                result.success(installed)
            }

            2 -> {
                // The value must arrive as a Double; for example 0.5 asks for half brightness.
                val brightness = call.argument<Double>("brightness")
                if (brightness == null) {
                    result.error("invalid_args", "brightness is required", null)
                    return
                }
                // The attributes are taken, changed and assigned back, because the assignment is
                // what applies the new brightness to the window.
                val attributes = activity.window.attributes
                attributes.screenBrightness = brightness.toFloat()
                activity.window.attributes = attributes
                result.success(true)
            }

            else -> {
                // Every kind other than 0, 1 and 2 lands here.
                val on = call.argument<Boolean>("on")
                if (on == null) {
                    result.error("invalid_args", "on is required", null)
                    return
                }
                // true adds FLAG_KEEP_SCREEN_ON and false clears it, so repeated calls leave the
                // flag as last asked.
                if (on) {
                    activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                } else {
                    activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                }
                result.success(true)
            }
        }
    }
}
