// Stand-in for the AdSurge ad SDK initializer (outside code).
package com.adsurge.adn.player.init;

public class AdInitializer {
    public boolean initialized;

    public static void initialize(AdInitializer initializer) {
        initializer.initialized = true;
    }
}
