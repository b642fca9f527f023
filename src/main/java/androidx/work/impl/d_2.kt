/*
 * Answers the Flutter getRamInfo call with a map of device memory figures from ActivityManager and
 * process heap figures from the Java runtime; any other method, or any kind but 5, gets
 * notImplemented.
 */
package androidx.work.impl

import android.app.ActivityManager
import android.content.Context
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

/** Merged handler class of the app, selected by [kind]; kind 5 answers the RAM_INFO channel. */
class d_2(private val context: Context, private val kind: Int) : MethodChannel.MethodCallHandler {

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Only kind 5 handles calls, and only for this one method name.
        if (kind != 5 || call.method != "getRamInfo") {
            result.notImplemented()
            return
        }
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val memory = ActivityManager.MemoryInfo()
        activityManager.getMemoryInfo(memory)
        // appUsedMemory below is committed heap minus its free part: 64 MB committed with 24 MB
        // free reports 40 MB.
        val runtime = Runtime.getRuntime()
        result.success(
            hashMapOf(
                "totalMem" to memory.totalMem,
                "availMem" to memory.availMem,
                "threshold" to memory.threshold,
                "lowMemory" to memory.lowMemory,
                "memoryClass" to activityManager.memoryClass,
                "appMaxMemory" to runtime.maxMemory(),
                "appUsedMemory" to runtime.totalMemory() - runtime.freeMemory(),
            )
        )
    }
}
