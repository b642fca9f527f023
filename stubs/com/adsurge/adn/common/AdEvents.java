// Stand-in for the AdSurge SDK's AdEvents (outside code: an ad SDK): the event type only.
package com.adsurge.adn.common;

public final class AdEvents {
    public static final class Event {
    }
}
