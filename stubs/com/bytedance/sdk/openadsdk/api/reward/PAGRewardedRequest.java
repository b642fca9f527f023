// Stand-in for the Pangle SDK's rewarded request (outside code: ad SDK): the type only.
package com.bytedance.sdk.openadsdk.api.reward;

public class PAGRewardedRequest {
}
