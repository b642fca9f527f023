// Stand-in for the AdSurge SDK's LoadInfo (outside code: an ad SDK): the type only.
package com.adsurge.adn.source;

public final class LoadInfo {
}
