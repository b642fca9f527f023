// Stand-in for the AdSurge SDK's Source (outside code: an ad SDK): the type and its factory type.
package com.adsurge.adn.source;

public interface Source {
    interface Factory {
    }
}
