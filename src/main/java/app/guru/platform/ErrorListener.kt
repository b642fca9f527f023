/*
 * Turns a failed Play services task into a Flutter error reply by passing the exception and stored
 * result to host.postError.
 */
package app.guru.platform

import com.google.android.gms.tasks.OnFailureListener

import io.flutter.plugin.common.MethodChannel

internal class ErrorListener(
    val host: PlatformDataPlugin,
    val result: MethodChannel.Result,
    val kind: Int
) : OnFailureListener {

    /**
     * Hands the failure over to the host plugin.
     */
    override fun onFailure(throwable: Exception) {
        // Both kind branches make the same call, so kind does not change the outcome.
        when (kind) {
            0 -> {
                host.postError(throwable, result)
            }

            else -> {
                host.postError(throwable, result)
            }
        }
    }

}
