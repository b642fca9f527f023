// Stand-in for the AdSurge ad SDK cache helper (outside code).
package com.adsurge.adn.network.cache;

import com.adsurge.adn.network.NetworkRequest;

public class CacheHelper {
    public static void process(NetworkRequest request) {
        request.processed = true;
    }
}
