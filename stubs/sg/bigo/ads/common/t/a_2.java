// Stand-in for the Bigo Ads SDK's logger (outside code: ad SDK): level, module, tag and message.
package sg.bigo.ads.common.t;

import android.util.Log;

public final class a_2 {
    public static void a(int level, int module, String tag, String message) {
        Log.println(Math.max(Log.VERBOSE, Math.min(Log.ASSERT, level)), tag, message);
    }
}
