// Stand-in for the AdSurge SDK's ListenerAction (outside code: an ad SDK): an event for one listener.
package com.adsurge.adn.util;

public interface ListenerAction {
    void dispatch(Object listener);
}
