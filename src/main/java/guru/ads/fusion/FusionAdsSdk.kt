/*
 * Owns the process-wide ad SDK: one instance, obtained through getInstance, holds an adapter
 * registry and a consent controller and starts the ad platform engines named in an AdsProfile.
 * initialize first sets up the shared async logger once per process. Then, guarded by the
 * initialized flag, it registers the bridge listener with FusionRennoRex and looks up each
 * requested platform in the built-in and custom factory tables. Each engine is built from the
 * context and given the profile plus one shared SdkInitCallback, which also gets the platform set,
 * the completion lambda and the start time. Only the first initialize call takes effect.
 */
package guru.ads.fusion

import android.content.Context
import android.os.SystemClock
import app.ads.SdkInitCallback
import consent.ConsentController
import app.ads.model.AdEngine
import app.rennorex.FusionRennoRex
import app.logging.TimestampFormatter
import guru.ads.fusion.core.AdsProfile
import guru.ads.fusion.engine.AdPlatform
import app.ads.mock.MockAdPlatform
import app.midevio.auction.FusionBiddingSdk as FusionBiddingAdsSdk
import app.ads.admob.AdMobAdsSdk as GuruAdMobAdsSdk
import ads.adapter.MaxAdapter as GuruMaxAdsSdk
import app.interstitial.PangleSdk as GuruPangleAdsSdk
import ads.ironsource.IronSourceAds as GuruIronSourceAdsSdk
import java.io.File
import java.util.HashSet
import java.util.concurrent.atomic.AtomicBoolean
import java.util.logging.FileHandler
import java.util.logging.Logger
import adsbridge.BridgeListener
import log.async.AsyncLogger
import registry.AdapterRegistry

class FusionAdsSdk(val context: Context) {
  companion object {
    @Volatile
    private var instance: FusionAdsSdk? = null

    /** The one SDK of the process, made on first use from the application context. */
    fun getInstance(context: Context): FusionAdsSdk =
      instance ?: synchronized(this) { instance ?: FusionAdsSdk(context.applicationContext).also { instance = it } }

    /**
     * Built-in engine factories keyed by platform; each takes a Context and returns the engine
     * whose init is called during initialize.
     */
    val initializers: Map<AdPlatform, (Context) -> AdEngine> = mapOf(
      AdPlatform.MAX to GuruMaxAdsSdk.Companion::obtain,
      AdPlatform.AdMob to GuruAdMobAdsSdk.Companion::obtain,
      AdPlatform.IronSource to GuruIronSourceAdsSdk.Companion::obtain,
      AdPlatform.Pangle to GuruPangleAdsSdk.Companion::obtain,
      AdPlatform.FusionBidding to FusionBiddingAdsSdk.Companion::obtain,
      AdPlatform.Mock to MockAdPlatform.Companion::obtain
    )

    /**
     * Callers fill this before initialize. It is merged after the built-in map, so an entry here
     * replaces the built-in factory for the same platform.
     */
    val customInitializers: MutableMap<AdPlatform, (Context) -> AdEngine> = mutableMapOf()
  }
  
  var debugMode: Boolean = false
  val initialized = AtomicBoolean(false)
  val adapterRegistry = AdapterRegistry(context)
  val consentManager = ConsentController(adapterRegistry)
  private var dispatcher: BridgeListener? = null
  
  fun initialize(
    adsProfile: AdsProfile,
    dispatcher: BridgeListener,
    onInitialized: () -> Unit
  ) {
    // One-time logger setup; the file handler is skipped when the log directory cannot be resolved.
    if (AsyncLogger.initialized.compareAndSet(false, true)) {
      // Console output through parent handlers is on only in debug mode; the file handler below is
      // added either way.
      val logger = Logger.getLogger("fusion-ads").apply {
        useParentHandlers = adsProfile.debugMode
      }
      
      runCatching {
        val logDir = runCatching { context.filesDir?.let { File(it, "acme/logs") } }.getOrNull()
        logDir?.let {
          it.mkdirs()
          
          // Rotates across 7 files of up to 10 MiB each (10 * 1024 * 1024 bytes) and appends to
          // existing files. Any exception while building it is swallowed by the outer runCatching,
          // and the logger then runs without a file.
          FileHandler(
            "${it.path}/fusion-ads",
            10 * 1024 * 1024,
            7,
            true
          )
        }
      }.getOrNull()?.let { handler ->
        handler.formatter = TimestampFormatter(0)
        logger.addHandler(handler)
      }
      
      AsyncLogger.logger = logger
    }
    
    // compareAndSet lets this block run at most once per instance; a second call goes to the else
    // branch and never invokes onInitialized.
    if (initialized.compareAndSet(false, true)) {
      // Monotonic start time handed to the callback, so wall-clock changes do not skew it.
      val start = SystemClock.elapsedRealtime()
      
      // Swaps the listener under the instance lock: the old one leaves FusionRennoRex.listeners
      // before the new one is added, and the same listener is never added twice.
      synchronized(this) {
        val previous = this.dispatcher
        if (dispatcher != previous) {
          previous?.also { FusionRennoRex.listeners.remove(it) }
          
          FusionRennoRex.listeners.add(dispatcher)
        }
        
        this.dispatcher = dispatcher
      }
      
      this.debugMode = adsProfile.debugMode
      
      // A set copy goes to the callback, while the loop below walks the profile's own list.
      val adPlatforms = HashSet(adsProfile.adPlatforms)
      
      val adapter = SdkInitCallback(this, adPlatforms, onInitialized, start)
      
      val executors = initializers + customInitializers
      
      adsProfile.adPlatforms.forEach { type ->
        executors[type]?.let {
          AsyncLogger.logInfo(FusionAdsSdk::class.java.simpleName, "SDK initializing: $type")
          
          val sdk = it(context)
          sdk.init(adsProfile, adapter)
        } ?: AsyncLogger.logWarning(
          FusionAdsSdk::class.java.simpleName,
          "ad sdk initializer not exists for ad platform: $type!",
          null
        )
      }
    } else {
      AsyncLogger.logWarning(FusionAdsSdk::class.java.simpleName, "FusionAds Already initialized! ignore!", null)
    }
  }
}
