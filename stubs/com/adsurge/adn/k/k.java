// Stand-in for AdSurge SDK internals (outside code: ad SDK, obfuscated names), called only by dead
// kinds of task.TaskDispatcher: smallest bodies.
package com.adsurge.adn.k;

import android.content.Context;

public final class k {
    public static class a_2 {
        public void a(Context context) {
        }
    }

    public static class b_2 {
        public static void a(b_2 target, Context context) {
        }
    }
}
