// Stand-in for the AdSurge SDK's AdUnit (outside code: an ad SDK): the type only.
package com.adsurge.adn.player;

public final class AdUnit {
}
