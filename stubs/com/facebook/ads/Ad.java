// Stand-in for Facebook Audience Network's Ad interface (outside code: ad SDK), in Java as the SDK has
// it, so that Kotlin callers read isAdLoaded and isAdInvalidated both as calls and as properties.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    boolean isAdLoaded();

    boolean isAdInvalidated();

    void destroy();
}
