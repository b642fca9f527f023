// Stand-in for AdSurge SDK internals (outside code: ad SDK, obfuscated names), called only by dead
// kinds of task.TaskDispatcher: smallest bodies.
package com.adsurge.adn.k;

public class n_2 {
    public void b(o_2.e_2 value) {
    }
}
