/*
 * Answers a Flutter method call as not implemented, whatever its call or kind.
 */
package app.guru.platform

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel

internal class UnknownMethodTask(val result: MethodChannel.Result, val call: MethodCall, val kind: Int) : Runnable {
    override fun run() {
        result.notImplemented()
    }
}
