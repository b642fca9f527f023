// Stand-in for the AdSurge SDK's Callbacks (outside code: an ad SDK): a callback of two values.
package com.adsurge.adn.util;

public final class Callbacks {
    public interface TwoArgCallback {
        void accept(Object first, Object second);
    }
}
