// Stand-in for the AdSurge SDK's SecondFlagListener (outside code: an ad SDK).
package com.adsurge.adn.player;

public interface SecondFlagListener {
    void onFlagsChanged(boolean flag, boolean second);
}
