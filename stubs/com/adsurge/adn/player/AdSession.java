// Stand-in for the AdSurge SDK's AdSession (outside code: an ad SDK): the type only.
package com.adsurge.adn.player;

public final class AdSession {
}
