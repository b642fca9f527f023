// Stand-in for AdSurge SDK internals (outside code: ad SDK, obfuscated names), called only by dead
// kinds of task.TaskDispatcher: smallest bodies.
package com.adsurge.adn.m;

public final class k {
    public static void a(f.d_2 target, f.a_2 value) {
    }
}
