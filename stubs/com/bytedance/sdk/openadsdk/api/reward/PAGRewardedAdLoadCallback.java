// Stand-in for the Pangle SDK's rewarded load callback (outside code: ad SDK).
package com.bytedance.sdk.openadsdk.api.reward;

import com.bytedance.sdk.openadsdk.api.PAGLoadCallback;

public interface PAGRewardedAdLoadCallback extends PAGLoadCallback {
}
