// Stand-in for the TradPlus ADX SDK's InnerSendEventMessage (outside code: an ad SDK). The SDK reports its
// events to its own server; here they are only logged.
package com.tp.adx.sdk.event;

import android.util.Log;

public class InnerSendEventMessage {
    public void sendUnClickable(Object requestId, Object bid, Object adInfo, String reason) {
        Log.i("InnerSendEventMessage", "unclickable " + reason);
    }

    public void sendAutoJumpAction(String price, int mode) {
        Log.i("InnerSendEventMessage", "auto jump " + price + " " + mode);
    }

    public void sendThirdClickStart(String eventId, int type) {
        Log.d("InnerSendEventMessage", "third click start " + eventId + " " + type);
    }
}
