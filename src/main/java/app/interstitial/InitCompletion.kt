package app.interstitial

import app.ads.SdkInitCallback

/** Reports the outcome of Pangle's init to the SDK's init callback: ok 1 is success, 0 failure. */
internal class InitCompletion(
    private val onCompleted: SdkInitCallback,
    private val sdk: PangleSdk,
    private val ok: Int,
) : Runnable {
    override fun run() {
        onCompleted.invoke(sdk, ok == 1)
    }
}
