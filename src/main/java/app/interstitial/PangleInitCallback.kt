/*
 * Turns the Pangle mediation init result into a completion posted on the SDK's main-thread
 * handler. The failure path passes 0 and the success path passes 1.
 */
package app.interstitial

import app.ads.SdkInitCallback
import com.bytedance.sdk.openadsdk.api.PAGMInitSuccessModel
import com.bytedance.sdk.openadsdk.api.init.PAGMSdk
import com.bytedance.sdk.openadsdk.api.model.PAGErrorModel

internal class PangleInitCallback(
    private val sdk: PangleSdk,
    private val onCompleted: SdkInitCallback
) : PAGMSdk.PAGMInitCallback {
    override fun fail(pagErrorModel: PAGErrorModel) {
        sdk.logError("Pangle mediation initialization failed: ${pagErrorModel.errorMessage}")
        // Both paths post instead of calling directly, so onCompleted always runs on the main
        // looper.
        sdk.mainHandler.post(InitCompletion(onCompleted, sdk, 0))
    }

    override fun success(pagmInitSuccessModel: PAGMInitSuccessModel) {
        sdk.logInfo("Pangle mediation initialization success")
        sdk.mainHandler.post(InitCompletion(onCompleted, sdk, 1))
    }
}
