// Stand-in for the Pangle SDK's interstitial load callback (outside code: ad SDK).
package com.bytedance.sdk.openadsdk.api.interstitial;

import com.bytedance.sdk.openadsdk.api.PAGLoadCallback;

public interface PAGInterstitialAdLoadCallback extends PAGLoadCallback {
}
