// Stand-in for the Pangle SDK's load callback (outside code: ad SDK): the loaded ad or the error.
package com.bytedance.sdk.openadsdk.api;

import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel;

public interface PAGLoadCallback {
    void onAdLoaded(Object ad);

    void onError(PAGErrorModel error);
}
