package callbacks

import app.deeplink.DeepLink
import app.deeplink.ShortDynamicLink
import io.flutter.plugin.common.MethodChannel

/**
 * Answers a finished link task to the Dart side: kind 6 the short URL, any other kind the deep link.
 */
class ResultCallback(val result: MethodChannel.Result, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            6 -> result.success((value as ShortDynamicLink).shortLink.toString())
            else -> result.success((value as DeepLink).link.toString())
        }
    }
}
