// Stand-in for the AdSurge SDK's AudioConfig (outside code: an ad SDK): the state it reports.
package com.adsurge.adn.player;

public interface AudioConfig {
    int getState();

    boolean isReady();

    boolean isEnded();
}
