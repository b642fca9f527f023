// Stand-in for the ironSource SDK's entry point (outside code: ad SDK): the activity lifecycle it
// is told of, metadata, adapter debugging, impression listeners (which the LevelPlay ads stand-ins
// report each display to) and its test suite, which opens only when the metadata enables it.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class IronSource {
    private static final List<ImpressionDataListener> impressionListeners = new CopyOnWriteArrayList<>();
    private static final Map<String, String> metaData = new ConcurrentHashMap<>();
    public static boolean paused;
    public static boolean testSuiteLaunched;

    private IronSource() {
    }

    public static void onResume(Activity activity) {
        paused = false;
        Log.i("IronSource", "onResume " + activity.getLocalClassName());
    }

    public static void onPause(Activity activity) {
        paused = true;
        Log.i("IronSource", "onPause " + activity.getLocalClassName());
    }

    public static void setAdaptersDebug(boolean enabled) {
        Log.i("IronSource", "adapters debug " + enabled);
    }

    public static void setMetaData(String key, String value) {
        metaData.put(key, value);
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        impressionListeners.add(listener);
    }

    /** What the SDK does on each impression: every impression listener gets its data. */
    public static void reportImpression(ImpressionData data) {
        for (ImpressionDataListener listener : impressionListeners) {
            listener.onImpressionSuccess(data);
        }
    }

    public static void launchTestSuite(Context context) {
        if (!"enable".equals(metaData.get("is_test_suite"))) {
            Log.w("IronSource", "test suite not enabled: set the metadata is_test_suite=enable before init");
            return;
        }
        testSuiteLaunched = true;
        Log.i("IronSource", "test suite launched");
    }
}
