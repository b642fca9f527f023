// Stand-in for the AdSurge ad SDK display controller (outside code).
package com.adsurge.adn.display;

public class DisplayController {
    public int updates;

    public void update() {
        updates++;
    }
}
