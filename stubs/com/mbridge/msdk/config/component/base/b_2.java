// Stand-in for a Mintegral SDK internal (outside code: ad SDK, obfuscated name), used only by a dead
// kind of task.TaskDispatcher.
package com.mbridge.msdk.config.component.base;

public class b_2 {
}
