// Stand-in for the soundpool Flutter plugin's main-thread handler (outside code: the plugin's
// Android side, whose runnables the app carries in app.sound): replies go to Dart on the main looper.
package app.sound;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadHandler {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
