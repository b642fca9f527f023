// Stand-in for LevelPlay's entry point (outside code: ad SDK): init answers on the main looper,
// failed without an app key.
package com.unity3d.mediation;

import adsim.AdSimulation;
import android.content.Context;
import android.util.Log;

public final class LevelPlay {
    private LevelPlay() {
    }

    public static void init(Context context, LevelPlayInitRequest request, LevelPlayInitListener listener) {
        AdSimulation.post(() -> {
            String appKey = request.getAppKey();
            if (appKey == null || appKey.trim().isEmpty()) {
                listener.onInitFailed(new LevelPlayInitError(508, "Init failed: app key is missing"));
                return;
            }
            Log.i("LevelPlay", "initialized for app key " + appKey + ", user " + request.getUserId());
            listener.onInitSuccess(new LevelPlayConfiguration());
        });
    }
}
