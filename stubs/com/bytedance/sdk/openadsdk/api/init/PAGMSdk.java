// Stand-in for the Pangle SDK's mediation entry point (outside code: ad SDK): init answers on the
// main looper, success for an app id of digits, failure for any other.
package com.bytedance.sdk.openadsdk.api.init;

import adsim.AdSimulation;
import android.content.Context;
import android.util.Log;
import com.bytedance.sdk.openadsdk.api.PAGMInitSuccessModel;
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;

public final class PAGMSdk {
    private PAGMSdk() {
    }

    public interface PAGMInitCallback {
        void fail(PAGErrorModel error);

        void success(PAGMInitSuccessModel model);
    }

    public static void init(Context context, PAGMConfig config, PAGMInitCallback callback) {
        AdSimulation.post(() -> {
            boolean valid = config.appId != null && config.appId.matches("[0-9]+");
            if (config.debugLog) Log.d("PAGMSdk", "init " + config.appId + (valid ? " succeeded" : " failed"));
            if (valid) {
                callback.success(new PAGMInitSuccessModel());
            } else {
                callback.fail(new PAGErrorModel(4000, "invalid app id: " + config.appId));
            }
        });
    }
}
