/*
 * Sends ad_id_error with the throwable's message, or its toString when the message is null.
 */
package app.guru.platform

import io.flutter.plugin.common.MethodChannel

/**
 * Answers a failed advertising id lookup.
 */
internal class ErrorResult(val result: MethodChannel.Result, val error: Throwable, val kind: Int) : Runnable {
    override fun run() {
        result.error("ad_id_error", error.message ?: error.toString(), null)
    }
}
