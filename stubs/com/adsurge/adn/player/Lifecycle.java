// Stand-in for the AdSurge SDK's Lifecycle (outside code: an ad SDK).
package com.adsurge.adn.player;

public interface Lifecycle {
    void start();

    void stop();
}
