/*
 * Acts as a function of AgeSignalsResult, forwarding it with the stored result to
 * host.postAgeSignals for the Flutter reply.
 */
package app.guru.platform

import agesignals.AgeSignalsResult
import io.flutter.plugin.common.MethodChannel

internal class ResultCallback(
    val host: PlatformDataPlugin,
    val result: MethodChannel.Result,
    val kind: Int
) : (AgeSignalsResult) -> Unit {

    /**
     * Hands the result over to the host plugin.
     */
    override fun invoke(age: AgeSignalsResult) {
        // Every kind value reaches the same postAgeSignals call.
        when (kind) {
            0 -> {
                host.postAgeSignals(age, result)
            }

            else -> {
                host.postAgeSignals(age, result)
            }
        }
    }

}
