package ads.bridge2

import adsbridge.BridgeListener
import android.os.Handler
import android.os.Looper
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger

/**
 * Passes the ads SDK's own events (such as fa_audit) to the Dart side as [name, params] messages
 * on its channel, on the main thread.
 */
class ChannelHandler : BridgeListener {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var channel: BasicMessageChannel<Any?>? = null

    fun init(messenger: BinaryMessenger) {
        channel = BasicMessageChannel(messenger, CHANNEL, FusionAdsHostApi.codec)
    }

    fun teardown() {
        channel = null
    }

    override fun onEvent(name: String, params: Map<String, Any?>?) {
        mainHandler.post { channel?.send(listOf(name, params)) }
    }

    companion object {
        const val CHANNEL = "dev.flutter.pigeon.fusion_ads_flutter.FusionAdsEventApi.onEvent"
    }
}
