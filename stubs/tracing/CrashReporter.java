// Stand-in for the crash reporter's breadcrumb log (Crashlytics log, renamed in the code).
package tracing;

import android.util.Log;

public final class CrashReporter {
    public static void log(String message) {
        Log.i("CrashReporter", message);
    }
}
