// Stand-in for the Pangle SDK's interstitial request (outside code: ad SDK): the type only.
package com.bytedance.sdk.openadsdk.api.interstitial;

public class PAGInterstitialRequest {
}
