package app.guru.platform

import io.flutter.plugin.common.MethodChannel

internal class ResultCallback(
    val host: PlatformDataPlugin,
    val result: MethodChannel.Result,
    val kind: Int
) : (d8.f) -> Unit {

    /**
     * Hands the result over to the host plugin.
     */
    override fun invoke(age: d8.f) {
        // Every kind forwards the age result the same way, through the host plugin.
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
