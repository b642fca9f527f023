/*
 * Holds a Flutter binary messenger and one codec factory shared across all instances.
 */
package ads.bridge2

import app.ads2.CodecFactory
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.StandardMessageCodec

class BinaryMessengerApi(
    val binaryMessenger: BinaryMessenger
) {
    val messageChannelSuffix: String = ""

    companion object {
        /**
         * Created lazily on first access, from StandardMessageCodec.INSTANCE.
         */
        val codec: Lazy<CodecFactory> = lazy { CodecFactory(StandardMessageCodec.INSTANCE) }
    }
}
