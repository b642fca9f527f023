// Stand-in for the AdSurge SDK's FirstFlagListener (outside code: an ad SDK).
package com.adsurge.adn.player;

public interface FirstFlagListener {
    void onFlagsChanged(boolean flag, boolean second);
}
