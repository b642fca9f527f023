// Stand-in for Firestore's Logger (outside code, renamed package).
package logging;

import android.util.Log;

public final class Logger {
    public static void debug(String tag, String format, Object... args) {
        Log.d(tag, String.format(format, args));
    }
}
