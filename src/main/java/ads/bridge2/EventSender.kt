package ads.bridge2

import io.flutter.plugin.common.EventChannel
import pl.PlatformEvent

/**
 * A connection to the Flutter side that is used to send platform events.
 */
class EventSender(val sink: EventChannel.EventSink) {
    /**
     * Sends an event. The event will be available on Flutter using a
     * `EventChannel.receiveBroadcastStream`.
     */
    fun sendEvent(event: PlatformEvent) {
        // Must run on the platform thread, as Flutter requires for EventSink calls.
        sink.success(event)
    }
}
