// Stand-in for the AdSurge SDK's Loader (outside code: an ad SDK): its change callback.
package com.adsurge.adn.player;

public interface Loader {
    interface Callback {
        void onChanged(boolean success);
    }
}
