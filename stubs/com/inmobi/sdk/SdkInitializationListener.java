// Stand-in for the InMobi SDK's init listener (outside code: ad SDK).
package com.inmobi.sdk;

public interface SdkInitializationListener {
    void onInitializationComplete(Error error);
}
