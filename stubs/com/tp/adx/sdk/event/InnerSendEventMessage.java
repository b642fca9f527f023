// Stand-in for TradPlus ADX's event reporter (outside code); reports go to the log.
package com.tp.adx.sdk.event;

import android.util.Log;

public class InnerSendEventMessage {
    public void sendUnClickable(Object requestId, Object bid, Object adInfo, String reason) {
        Log.i("InnerSendEventMessage", "unclickable " + reason);
    }

    public void sendAutoJumpAction(String price, int mode) {
        Log.i("InnerSendEventMessage", "auto jump " + price + " " + mode);
    }
}
