// Stand-in for the AdSurge ad SDK initializer (outside code).
package com.adsurge.adn.player.init;

import com.adsurge.adn.player.Loader;

public class AdInitializer {
    public boolean initialized;

    public static void initialize(AdInitializer initializer) {
        initializer.initialized = true;
    }

    public static void notifyChanged(Loader.Callback callback, Boolean current, Boolean previous) {
        callback.onChanged(Boolean.TRUE.equals(current));
    }
}
