// Stand-in for the AdSurge SDK's ExceptionHandler (outside code: an ad SDK): the type only.
package com.adsurge.adn.source;

public interface ExceptionHandler {
}
