// Stand-in for the Pangle SDK's init success model (outside code: ad SDK): the type only.
package com.bytedance.sdk.openadsdk.api;

public class PAGMInitSuccessModel {
}
