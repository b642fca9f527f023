// Stand-in for AdSurge SDK internals (outside code: ad SDK, obfuscated names), called only by dead
// kinds of task.TaskDispatcher: smallest bodies.
package com.adsurge.adn.m;

public final class e_2 {
    public static class a_2 {
        public void b(String value) {
        }
    }
}
