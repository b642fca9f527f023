package ads.bridge2

import adstate.AdEventForwarder
import io.flutter.plugin.common.EventChannel

/**
 * A `StreamHandler` that hands the sink of the current listener to the forwarder, so events
 * can be sent. It isn't expected to do any additional processing.
 */
class EventStreamHandler(private val wrapper: AdEventForwarder) : EventChannel.StreamHandler {
    override fun onListen(arguments: Any?, sink: EventChannel.EventSink) {
        val eventSender = EventSender(sink)
        // Replaces any previous sender without ending the earlier listener's stream.
        wrapper.target = eventSender
    }

    /**
     * The null checks make this harmless when no listener was ever set.
     */
    override fun onCancel(arguments: Any?) {
        // Close the stream of the current listener, if any, and forget it.
        (wrapper.target as EventSender?)?.sink?.endOfStream()
        wrapper.target = null
    }
}
