// Stand-in for the AdSurge SDK's SourceInfo (outside code: an ad SDK): the type only.
package com.adsurge.adn.common;

public final class SourceInfo {
}
