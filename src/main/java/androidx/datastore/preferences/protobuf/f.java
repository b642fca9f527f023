package androidx.datastore.preferences.protobuf;

import android.util.Log;

/** Outlined log helper: appends the part to the message and logs it under the tag. */
public final class f {
    public static void w(StringBuilder message, String part, String tag) {
        message.append(part);
        Log.d(tag, message.toString());
    }
}
