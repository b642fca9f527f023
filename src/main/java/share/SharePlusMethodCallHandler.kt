/*
 * Routes Flutter method-channel share calls to the share object and registers the channel result
 * with the listener first, so a later activity result can answer it. Failures clear the pending
 * result and report an error.
 */
package share

import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import sharing.AgeSignalsResultBuilder

/**
 * MethodCallHandler which listens to method calls from the plugin and performs them using the
 * platform interface.
 */
class SharePlusMethodCallHandler(
    val share: AgeSignalsResultBuilder,
    val manager: ShareActivityResultListener
) : MethodChannel.MethodCallHandler {

    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        // Non-map arguments throw before the result is registered, so no pending result is left
        // behind.
        if (call.arguments !is Map<*, *>) {
            throw IllegalArgumentException("Map arguments expected")
        }
        // Registering replaces any previous unanswered result, which the listener answers as
        // unavailable.
        manager.setResult(result)
        try {
            when (call.method) {
                "share" -> {
                    // The cast throws when text is missing, and the catch below turns that into a
                    // channel error.
                    val text = call.argument<String>("text") as String
                    val subject = call.argument<String>("subject")
                    share.share(text, subject)
                }

                "shareFiles" -> {
                    // Only paths is required; mime types, text and subject may be null.
                    val paths = call.argument<List<*>>("paths")!!
                    val mimeTypes = call.argument<List<*>>("mimeTypes")
                    val text = call.argument<String>("text")
                    val subject = call.argument<String>("subject")
                    share.shareFiles(paths, text, mimeTypes, subject)
                }
                "shareUri" -> {
                    val uri = call.argument<String>("uri") as String
                    // The URI is shared as plain text with no subject.
                    share.share(uri, null)
                }
                else -> result.notImplemented()
            }
        } catch (e: Throwable) {
            // Clearing the pending state keeps a later activity result from answering this
            // already-failed call.
            manager.reset()
            result.error("Share failed", e.message, e)
        }
    }
}
