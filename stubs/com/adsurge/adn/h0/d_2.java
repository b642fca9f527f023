// Stand-in for AdSurge SDK internals (outside code: ad SDK, obfuscated names), called only by dead
// kinds of task.TaskDispatcher: smallest bodies.
package com.adsurge.adn.h0;

import com.adsurge.adn.ads.AdSurgeAdError;

public class d_2 {
    public static void d(d_2 target, AdSurgeAdError error) {
    }
}
