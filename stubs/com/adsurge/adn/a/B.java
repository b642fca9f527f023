// Stand-in for an AdSurge SDK internal (outside code: ad SDK, obfuscated name): the type only.
package com.adsurge.adn.a;

public class B {
}
