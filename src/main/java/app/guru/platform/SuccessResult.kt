package app.guru.platform

import io.flutter.plugin.common.MethodChannel

/**
 * Answers a call on the thread it is posted to: kind 1 rejects an unknown age signals scenario,
 * every other kind answers the value.
 */
internal class SuccessResult(val result: MethodChannel.Result, val value: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> result.error("invalid_scenario", "Unknown scenario: $value", null)
            else -> result.success(value)
        }
    }
}
