// Stand-in for a Mintegral SDK internal (outside code: ad SDK, obfuscated name), used only by a dead
// kind of task.TaskDispatcher: smallest body.
package com.mbridge.msdk.config.component.pipeline;

import com.mbridge.msdk.config.component.base.b_2;

public class a_2 {
    public static void c(a_2 target, b_2 component) {
    }
}
