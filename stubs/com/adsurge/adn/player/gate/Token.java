// Stand-in for the AdSurge SDK's Token (outside code: an ad SDK): the type only.
package com.adsurge.adn.player.gate;

public final class Token {
}
