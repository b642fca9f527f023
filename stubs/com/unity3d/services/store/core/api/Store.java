// Stand-in for Unity Ads' store bridge (outside code: ad SDK), used only by a dead kind of
// task.TaskDispatcher: smallest body.
package com.unity3d.services.store.core.api;

public final class Store {
    public static void a(Integer id, String value) {
    }
}
