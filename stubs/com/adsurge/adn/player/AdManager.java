// Stand-in for the AdSurge ad SDK player manager (outside code).
package com.adsurge.adn.player;

public class AdManager {
    public long refreshedAt;

    public void refresh() {
        refreshedAt = System.currentTimeMillis();
    }
}
