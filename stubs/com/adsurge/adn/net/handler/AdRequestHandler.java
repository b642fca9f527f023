// Stand-in for the AdSurge SDK's ad request handler (outside code: an ad SDK).
package com.adsurge.adn.net.handler;

import com.adsurge.adn.model.AdRequest2;

public interface AdRequestHandler {
    void handle(AdRequest2 request);
}
