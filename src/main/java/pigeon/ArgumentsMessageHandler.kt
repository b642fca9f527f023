/*
 * Answers one launch-argument request from Dart by reading a key from the extras bundle exposed by
 * the DataHolder's target. Each instance serves one channel, and the type index fixed at
 * construction chooses which Bundle getter runs; the four branches differ only in that getter.
 * Every reply is a list: either one element holding the value or null, or whatever
 * AdUnitSelector.wrapError builds from a thrown error.
 */
package pigeon

import android.os.BaseBundle
import bundles.BundleInterface
import common.AdUnitSelector
import firebase.version.DataHolder
import io.flutter.plugin.common.BasicMessageChannel

// The type selects the value read from the launch extras: 0 string, 1 bool, 2 int, otherwise double.
class ArgumentsMessageHandler(
    private val api: DataHolder?,
    private val type: Int
) : BasicMessageChannel.MessageHandler<Any?> {

    /**
     * The incoming message is a list whose first element is the key; any further elements are
     * ignored.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        when (type) {
            0 -> {
                val args = message as List<Any?>
                val keyArg = args[0] as String
                var wrapped: List<Any?>
                try {
                    // A null api, or a target that is not a BundleInterface, throws here and
                    // is replied below as a wrapped error.
                    val bundle: BaseBundle? = (api!!.target as BundleInterface).extras()
                    // A missing key or a null bundle replies [null]. For example, asking for a key
                    // absent from the extras sends back a one-element list holding null.
                    wrapped = listOf(if (bundle != null && bundle.containsKey(keyArg)) bundle.getString(keyArg) else null)
                } catch (exception: Throwable) {
                    wrapped = AdUnitSelector.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            1 -> {
                val args = message as List<Any?>
                val keyArg = args[0] as String
                var wrapped: List<Any?>
                try {
                    val bundle: BaseBundle? = (api!!.target as BundleInterface).extras()
                    // Without the containsKey check, getBoolean would return false for an absent
                    // key, and Dart could not tell that apart from a stored false.
                    wrapped = listOf(if (bundle != null && bundle.containsKey(keyArg)) bundle.getBoolean(keyArg) else null)
                } catch (exception: Throwable) {
                    wrapped = AdUnitSelector.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            2 -> {
                val args = message as List<Any?>
                val keyArg = args[0] as String
                var wrapped: List<Any?>
                try {
                    val bundle: BaseBundle? = (api!!.target as BundleInterface).extras()
                    // The int is widened to Long before replying, so an extra holding 5 is sent as
                    // [5L].
                    wrapped = listOf(if (bundle != null && bundle.containsKey(keyArg)) bundle.getInt(keyArg).toLong() else null)
                } catch (exception: Throwable) {
                    wrapped = AdUnitSelector.wrapError(exception)
                }
                reply.reply(wrapped)
            }

            else -> {
                val args = message as List<Any?>
                val keyArg = args[0] as String
                var wrapped: List<Any?>
                try {
                    val bundle: BaseBundle? = (api!!.target as BundleInterface).extras()
                    // As with the other primitive getters, the containsKey guard stops an absent
                    // key from being reported as 0.0.
                    wrapped = listOf(if (bundle != null && bundle.containsKey(keyArg)) bundle.getDouble(keyArg) else null)
                } catch (exception: Throwable) {
                    wrapped = AdUnitSelector.wrapError(exception)
                }
                reply.reply(wrapped)
            }
        }
    }
}
