package ads.bridge2

import android.util.Log
import io.flutter.plugin.common.StandardMethodCodec
import pigeon.PigeonMessageCodec

/** The pigeon plumbing shared by the host API handlers and the platform event channel. */
object ResultUtils {
    /** The event channel's codec: method envelopes around the pigeon values. */
    val codec: StandardMethodCodec by lazy { StandardMethodCodec(PigeonMessageCodec(1)) }

    /** A handler's error reply: [code, message, details] for a PluginException, else the throwable's class, text and trace. */
    fun errorResult(exception: Throwable): List<Any?> =
        if (exception is PluginException) {
            listOf(exception.code, exception.message, exception.details)
        } else {
            listOf(
                exception.javaClass.simpleName,
                exception.toString(),
                "Cause: " + exception.cause + ", Stacktrace: " + Log.getStackTraceString(exception),
            )
        }
}
