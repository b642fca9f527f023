// Stand-in for the AdSurge SDK's CrashlyticsController (outside code: an ad SDK): its factory type.
package com.adsurge.adn.crash;

public class CrashlyticsController {
    public interface Factory {
    }
}
