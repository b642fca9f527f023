// Stands in for the Android side of the Firebase Crashlytics Flutter plugin: its task-to-reply step.
package io.flutter.plugins.firebase.crashlytics;

import com.google.android.gms.tasks.Task;
import io.flutter.plugin.common.MethodChannel;

public final class FlutterFirebaseCrashlyticsPlugin {
    public static void h(MethodChannel.Result result, Task<?> task) {
        if (task.isSuccessful()) {
            result.success(task.getResult());
        } else {
            result.error("firebase_crashlytics", String.valueOf(task.getException()), null);
        }
    }
}
