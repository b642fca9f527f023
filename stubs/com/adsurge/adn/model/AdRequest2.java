// Stand-in for the AdSurge SDK's ad request (outside code: an ad SDK): the type only.
package com.adsurge.adn.model;

public class AdRequest2 {
}
