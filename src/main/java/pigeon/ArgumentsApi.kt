/*
 * Registers, or clears, the platform-side handlers that answer Dart requests for typed launch
 * arguments. setUp builds one BasicMessageChannel per value type (string, bool, int, double) on
 * the given messenger, and all four share one standard codec. Each channel gets an
 * ArgumentsMessageHandler whose type index picks the Bundle getter. Passing a null api detaches
 * every handler, so calling setUp again with null tears the channels down.
 */
package pigeon

import firebase.version.DataHolder
import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec
import io.flutter.plugin.common.StandardMessageCodec

object ArgumentsApi {
    /**
     * Created on first use and shared by all four channels, so every request and reply on them
     * uses the standard encoding.
     */
    private val codec: MessageCodec<Any?> by lazy {
        StandardMessageCodec()
    }

    fun setUp(binaryMessenger: BinaryMessenger, api: DataHolder?) {
        val separatedMessageChannelSuffix = ""
        run {
            val channel = BasicMessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.flutter_launch_arguments.ArgumentsService.getString$separatedMessageChannelSuffix",
                codec
            )
            if (api != null) {
                // Index 0 must stay paired with the getString channel. The handler's when-branches
                // use the same 0 to 3 numbering as the four blocks here, so changing one side
                // alone makes a channel answer with the wrong getter.
                channel.setMessageHandler(ArgumentsMessageHandler(api, 0))
            } else {
                channel.setMessageHandler(null)
            }
        }

        run {
            val channel = BasicMessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.flutter_launch_arguments.ArgumentsService.getBool$separatedMessageChannelSuffix",
                codec
            )
            if (api != null) {
                channel.setMessageHandler(ArgumentsMessageHandler(api, 1))
            } else {
                channel.setMessageHandler(null)
            }
        }

        run {
            val channel = BasicMessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.flutter_launch_arguments.ArgumentsService.getInt$separatedMessageChannelSuffix",
                codec
            )
            if (api != null) {
                channel.setMessageHandler(ArgumentsMessageHandler(api, 2))
            } else {
                channel.setMessageHandler(null)
            }
        }

        run {
            val channel = BasicMessageChannel(
                binaryMessenger,
                "dev.flutter.pigeon.flutter_launch_arguments.ArgumentsService.getDouble$separatedMessageChannelSuffix",
                codec
            )
            if (api != null) {
                channel.setMessageHandler(ArgumentsMessageHandler(api, 3))
            } else {
                channel.setMessageHandler(null)
            }
        }
    }
}
