// Stand-in for AdSurge SDK internals (outside code: ad SDK, obfuscated names), called only by dead
// kinds of task.TaskDispatcher: smallest bodies.
package com.adsurge.adn.k;

public class o_2 {
    public void c(C value) {
    }

    public static class e_2 {
    }
}
