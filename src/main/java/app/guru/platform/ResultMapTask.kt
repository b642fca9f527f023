package app.guru.platform

import io.flutter.plugin.common.MethodChannel

/**
 * Answers an age signals request: kind 0 with the result map, kind 1 with the error map as details.
 */
internal class ResultMapTask(
    val result: MethodChannel.Result,
    val map: Map<String, Any?>,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> result.success(map)
            else -> result.error("age_signals_error", map["message"] as String?, map)
        }
    }
}
