package app.ads

import android.os.SystemClock

import com.moloco.sdk.internal.ilrd.h

import guru.ads.fusion.FusionAdsSdk
import guru.ads.fusion.engine.AdPlatform

import java.util.HashSet

import kotlin.jvm.functions.Function2

import app.rennorex.FusionRennoRex
import log.AdsLogger
import sdk.AdsSdk

class SdkInitCallback(
  @JvmField val adsSdk: FusionAdsSdk,
  @JvmField val pendingPlatforms: HashSet<AdPlatform>,
  @JvmField val onComplete: h,
  @JvmField val startTimeMs: Long,
) : Function2<Any?, Any?, Any> {

  override fun invoke(engine: Any?, success: Any?): Any {
    val initializedSdk = engine as AdsSdk
    val sdk: FusionAdsSdk = adsSdk
    if (success as Boolean) {
      sdk.adapterRegistry.adapters.put(initializedSdk.getPlatform(), initializedSdk)
      AdsLogger.info("FusionAdsSdk", "SDK initialized: " + initializedSdk.getPlatform())
    } else {
      AdsLogger.error("FusionAdsSdk", "SDK initialized failed: " + initializedSdk.getPlatform(), null)
    }

    // Removed on failure too, so onComplete runs once every pending platform has reported,
    // whatever the outcome.
    pendingPlatforms.remove(initializedSdk.getPlatform())
    if (pendingPlatforms.isEmpty()) {
      onComplete.invoke()
      // startTimeMs must come from elapsedRealtime for this duration to be meaningful.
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
