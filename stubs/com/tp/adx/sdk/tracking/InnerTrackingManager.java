// Stand-in for the TradPlus ADX SDK's InnerTrackingManager (outside code: an ad SDK): its listener type.
package com.tp.adx.sdk.tracking;

public final class InnerTrackingManager {
    public interface InnerTrackingListener {
        void onSuccess(String url);

        void onFailed(int code, String url);
    }
}
