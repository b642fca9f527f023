/*
 * Reports a click start with a fixed code, sending 1 when clicked is true and 2 otherwise.
 */
package app.adx.tracking;

import com.tp.adx.sdk.event.InnerSendEventMessage;

public final class ThirdClickSender implements ClickEventSender {
    @Override
    public void sendClick(final boolean clicked, final InnerSendEventMessage message) {
        message.sendThirdClickStart("6250", clicked ? 1 : 2);
    }
}
