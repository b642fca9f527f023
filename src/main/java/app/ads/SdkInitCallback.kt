/*
 * Acts as the completion callback for each ad platform's SDK initialization. A successful engine
 * is registered in the SDK's adapter registry, and every result, success or failure, removes its
 * platform from the shared pending set. Once that set is empty, the completion action runs and an
 * audit event reports the time since startTimeMs.
 */
package app.ads

import android.os.SystemClock

import guru.ads.fusion.FusionAdsSdk
import guru.ads.fusion.engine.AdPlatform

import java.util.HashSet

import kotlin.jvm.functions.Function2

import app.rennorex.FusionRennoRex
import log.async.AsyncLogger
import app.ads.model.AdEngine

class SdkInitCallback(
  @JvmField val adsSdk: FusionAdsSdk,
  @JvmField val pendingPlatforms: HashSet<AdPlatform>,
  @JvmField val onComplete: () -> Unit,
  @JvmField val startTimeMs: Long,
) : Function2<Any?, Any?, Any> {

  override fun invoke(engine: Any?, success: Any?): Any {
    val initializedSdk = engine as AdEngine
    val sdk: FusionAdsSdk = adsSdk
    if (success as Boolean) {
      sdk.adapterRegistry.adapters.put(initializedSdk.platform, initializedSdk)
      AsyncLogger.logInfo("FusionAdsSdk", "SDK initialized: " + initializedSdk.platform)
    } else {
      AsyncLogger.logError("FusionAdsSdk", "SDK initialized failed: " + initializedSdk.platform, null)
    }

    // This runs for failures too, so a failed platform never holds back completion.
    pendingPlatforms.remove(initializedSdk.platform)
    if (pendingPlatforms.isEmpty()) {
      onComplete.invoke()
      // Both values must come from elapsedRealtime; e.g. a start of 1000 and a current time of
      // 3500 report a duration of 2500.
      val elapsed: Long = SystemClock.elapsedRealtime() - startTimeMs
      FusionRennoRex.sendEventWithPairs(
        "fa_audit",
        Pair("item_category", "sdk_performance"),
        Pair("item_value", "sdk_init"),
        Pair("duration", elapsed),
      )
    }
    return Unit
  }
}
