// Stand-in for the AdSurge ad SDK media controller (outside code).
package com.adsurge.adn.media;

public class MediaController {
    public long refreshedAt;

    public void refresh() {
        refreshedAt = System.currentTimeMillis();
    }
}
