// Stand-in for an AdSurge ad SDK network request (outside code).
package com.adsurge.adn.network;

public class NetworkRequest {
    public final String url;
    public boolean processed;

    public NetworkRequest(String url) {
        this.url = url;
    }
}
