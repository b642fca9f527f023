// Stand-in for the AdSurge SDK's Listeners (outside code: an ad SDK): its callback types.
package com.adsurge.adn.util;

import com.adsurge.adn.common.AdData;

public final class Listeners {
    public interface OneArgCallback {
        void invoke(Object value);
    }

    public interface ValueCallback {
        void invoke(Object value, AdData data);
    }
}
