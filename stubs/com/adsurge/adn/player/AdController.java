// Stand-in for the AdSurge SDK's AdController (outside code: an ad SDK): its state listener.
package com.adsurge.adn.player;

public interface AdController {
    interface Listener {
        void onStateChanged(AdState state);
    }

    final class AdState {
    }
}
