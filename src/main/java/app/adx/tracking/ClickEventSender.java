/*
 * Contract for reporting a click outcome through an event message.
 */
package app.adx.tracking;

import com.tp.adx.sdk.event.InnerSendEventMessage;

public interface ClickEventSender {
    void sendClick(boolean clicked, InnerSendEventMessage message);
}
