// Stands in for the Android side of the Firebase Dynamic Links Flutter plugin: its task-to-reply step.
package io.flutter.plugins.firebase.dynamiclinks;

import com.google.android.gms.tasks.Task;
import io.flutter.plugin.common.MethodChannel;

public final class FlutterFirebaseDynamicLinksPlugin {
    public static void b(MethodChannel.Result result, Task<?> task) {
        if (task.isSuccessful()) {
            result.success(task.getResult());
        } else {
            result.error("firebase_dynamic_links", String.valueOf(task.getException()), null);
        }
    }
}
