// Stand-in for Firestore's logging under a renamed package (outside code): debug lines to logcat.
package log;

import android.util.Log;

public final class Logging {
    public static void log(String tag, String format, int level, Object... args) {
        Log.d(tag, String.format(format, args));
    }
}
