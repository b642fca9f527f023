// Stand-in for the InMobi SDK's entry point (outside code: ad SDK): the publisher's unified id.
package com.inmobi.sdk;

import org.json.JSONObject;

public final class InMobiSdk {
    private static JSONObject publisherProvidedUnifiedId;

    public static void setPublisherProvidedUnifiedId(JSONObject id) {
        publisherProvidedUnifiedId = id;
    }

    // Tells the listener that init ended, with an error when a message is given.
    public static void b(SdkInitializationListener listener, String errorMessage) {
        if (listener != null) listener.onInitializationComplete(errorMessage == null ? null : new Error(errorMessage));
    }
}
