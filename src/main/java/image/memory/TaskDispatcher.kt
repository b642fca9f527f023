/*
 * Bundles many unrelated roles into one class, chosen by the kind number and by what target holds:
 * image memory-cache reads and key building, ad bid and load callbacks, reward amounts, UPC-A
 * encoding, Firebase task continuations, analytics forwarding, JSON encoding and component wiring.
 * Constructors fix kind and usually target, and instance methods that use target cast it to the
 * type their role needs, so a method called outside the instance's role fails at that cast. For
 * images, recyclerView derives a cache Key, getCached looks it up in the strong then weak cache
 * and checks it still fits the request, and buildResult wraps a hit as a LoadResult.
 */
package image.memory

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.os.SystemClock

import coil.memory.MemoryCache.Key

import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import com.applovin.mediation.MaxReward
import com.applovin.mediation.ads.MaxAdView
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzaij
import com.google.android.gms.internal.firebase_auth_api.zzaip
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.ActionCodeSettings
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.internal.zzaf
import com.google.firebase.auth.internal.zzam
import com.unity3d.mediation.rewarded.LevelPlayReward

import request.LoadOptions
import request.LoadRequest
import request.LoadResult

import java.io.IOException
import java.io.StringWriter
import java.lang.reflect.Field
import java.nio.channels.FileChannel
import java.util.ArrayList
import java.util.EnumMap
import java.util.LinkedHashMap
import java.util.LinkedHashSet

import javax.inject.Provider

import collect.CollectHelpers
import collect.ListSupplier
import collect.MultimapKeysBuilder
import collect.SuppliedListMultimap

import graphics.Dimension

import events.AnalyticsEventsBridge
import events.EventLog

import multifactor.MultiFactorSession
import multifactor.TotpSecretInfo

import flow.EventSink

import loader.ImageLoaderCore
import loader.LoaderEvents
import size.PixelDimension
import size.TargetSize
import policy.CachePolicyChecks
import decode.DecodeUtils
import util.BitmapDefaults
import util.RequestChecks
import pipeline.ChainState
import keying.CacheKeyer
import ads.state.AppModule
import ads.state.ModuleProvider
import scoping.SingletonProviders
import factories.CombinedFactory
import component.AppComponent
import jsonencoding.EncoderConfig
import jsonencoding.JsonEncoderContext
import authresult.SettingsBuilder
import authresult.TokenResult
import ads.adapter.MaxBannerAd
import ads.adapter.MaxMrecAdapter
import adlistener.AdLoadListener
import adlistener.AdSlot
import adregistry.AdRegistry
import adunit.LoadedAd
import adtask.AdLoadTask
import app.ads.model.AdBase
import app.ads.model.RewardInfo
import barcode.BarcodeEncoder
import bitmatrix.BitGrid
import ean.Ean13Encoder
import stream.Emitter
import stream.EmitterSource
import analytics.AnalyticsListener

class TaskDispatcher : StrongBitmapCache, BarcodeEncoder, RewardInfo, DTBAdCallback, AdLoadListener,
    org.chromium.net.c, Continuation<Any?, Any?>, EmitterSource, AnalyticsListener {

    /**
     * Selects the branch in methods that serve more than one role, such as 8 for the banner path
     * in the ad callbacks or 24 and 25 in then.
     */
    @JvmField
    val kind: Int

    /**
     * The object the current role acts on; each method casts it to its own expected type, so a
     * mismatched or null value fails at the cast when the method runs.
     */
    @JvmField
    var target: Any? = null

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    constructor(holder: AdBase, delay: Long, kind: Int) {
        this.kind = kind
        target = holder
    }

    /**
     * The reward constructors fix the kind that getAmount switches on: 10 here and 4 for the
     * LevelPlay reward.
     */
    constructor(reward: MaxReward) {
        kind = 10
        target = reward
    }

    constructor(rewarded: LevelPlayReward) {
        kind = 4
        target = rewarded
    }

    constructor(loader: ImageLoaderCore, validator: RequestValidator) {
        kind = 1
        target = loader
    }

    /**
     * Kind 20 starts with an empty insertion-ordered set; any other kind gets an Ean13Encoder(0),
     * which is what encode casts target to.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            20 -> target = LinkedHashSet<Any?>()
            else -> target = Ean13Encoder(0)
        }
    }

    constructor(field: Field) {
        kind = 12
        target = field
        // Made accessible once at construction so reflective access through this field is not
        // blocked by visibility checks.
        field.isAccessible = true
    }

    /* ---- DTBAdCallback ---- */
    override fun onFailure(adError: AdError) {
        // Kind 8 serves a banner adapter and any other kind an MRec adapter; either way the Amazon
        // error is attached to the MAX view and the view is still asked to load, so a failed bid
        // does not skip the MAX request.
        when (kind) {
            8 -> {
                val message = "Amazon:Oops banner ad load has failed: ${adError.message}"
                val manager = target as MaxBannerAd
                manager.logDebug(message)
                val ads: MaxAdView? = manager.adView
                ads?.setLocalExtraParameter("amazon_ad_error", adError)
                ads?.loadAd()
                SystemClock.elapsedRealtime()
            }
            else -> {
                val message = "Amazon:Oops MRec ad load has failed: " + adError.message
                val manager = target as MaxMrecAdapter
                manager.logDebug(message)
                val ads: MaxAdView? = manager.mrecView
                ads?.setLocalExtraParameter("amazon_ad_error", adError)
                ads?.loadAd()
                SystemClock.elapsedRealtime()
            }
        }
    }

    override fun onSuccess(dtbAdResponse: DTBAdResponse) {
        // Mirrors onFailure but attaches the bid response instead of the error; a null view skips
        // both the extra and the load.
        when (kind) {
            8 -> {
                val manager = target as MaxBannerAd
                manager.logDebug("Amazon BannerAd load success")
                val ads: MaxAdView? = manager.adView
                ads?.setLocalExtraParameter("amazon_ad_response", dtbAdResponse)
                ads?.loadAd()
                SystemClock.elapsedRealtime()
            }
            else -> {
                val manager = target as MaxMrecAdapter
                manager.logDebug("Amazon MRecAd load success")
                val ads: MaxAdView? = manager.mrecView
                ads?.setLocalExtraParameter("amazon_ad_response", dtbAdResponse)
                ads?.loadAd()
                SystemClock.elapsedRealtime()
            }
        }
    }

    @Throws(IOException::class)
    override fun d(): FileChannel {
        val parcelFile = target as ParcelFileDescriptor
        if (parcelFile.getStatSize() == -1L) {
            parcelFile.close()
            throw IllegalArgumentException("Not a file: $parcelFile")
        }
        return ParcelFileDescriptor.AutoCloseInputStream(parcelFile).channel
    }

    /**
     * Kinds 10 and 4 read the reward set by their constructors; any other kind treats target as an
     * optional PAGRewardItem and reports 0 when it is null.
     */
    override fun getAmount(): Int = when (kind) {
        10 -> (target as MaxReward).amount
        4 -> (target as LevelPlayReward).amount
        else -> (target as PAGRewardItem?)?.rewardAmount ?: 0
    }

    override fun trimMemory(level: Int) {}

    /**
     * Always a miss: set hands every entry, with its allocation size, to the weak cache in target,
     * so this layer holds nothing to return or to trim.
     */
    override fun get(key: Key): CachedBitmap? {
        return null
    }

    override fun set(key: Key, bitmap: Bitmap, extras: Map<String, Any>) {
        val sizeBytes = Dimension.allocationByteCount(bitmap)
        (target as WeakBitmapCache).set(key, bitmap, extras, sizeBytes)
    }

    fun createRequest(): SuppliedListMultimap {
        // The backing map comes from the helper in target, and the ListSupplier is attached before
        // the multimap is returned so it is never handed out without one.
        val backingMap = (target as CollectHelpers).newBackingMap()
        val supplier = ListSupplier()
        val multimap = SuppliedListMultimap(backingMap)
        multimap.supplier = supplier
        return multimap
    }

    override fun encode(input: String?, format: Int, hints: EnumMap<*, *>?): BitGrid {
        // Only format 15 is accepted; any other value throws IllegalArgumentException.
        if (format != 15) {
            throw IllegalArgumentException(
                "Can only encode UPC-A, but got ${androidx.media3.extractor.mp4.a_2.B(format)}"
            )
        }
        // Prefixing a zero turns a UPC-A code into the matching EAN-13 code, e.g. "123456789012"
        // becomes "0123456789012", which the Ean13Encoder in target encodes as format 8.
        return (target as Ean13Encoder).encode("0$input", 8, hints)
    }

    fun getCached(request: LoadRequest, key: Key, size: TargetSize, scale: Int): CachedBitmap? {
        // A policy that forbids reads skips both caches and reports a miss.
        if (!CachePolicyChecks.canRead(request.memoryCachePolicy)) {
            return null
        }
        val memoryCache = (target as ImageLoaderCore).memoryCacheLazy.value as BitmapMemoryCache?
        val cached: CachedBitmap? = if (memoryCache != null) {
            // The strong cache is tried first and the weak cache only on a miss; with no memory
            // cache configured the lookup is a miss.
            memoryCache.strongCache.get(key) ?: memoryCache.weakCache.get(key)
        } else {
            null
        }
        if (cached != null) {
            val bitmap = cached.bitmap
            val config = bitmap.config
            val isHardware = Dimension.isHardware(config ?: Bitmap.Config.ARGB_8888)
            var valid = true
            // Hardware bitmaps are rejected when the request disallows them, before any size
            // checks run.
            if (isHardware && !request.allowHardware) {
                valid = false
            } else {
                val isSampled = cached.extras["coil#is_sampled"] as? Boolean ?: false
                run sizeCheck@{
                    // A request for the original size accepts only unsampled bitmaps, whatever
                    // their dimensions.
                    if (size == TargetSize.ORIGINAL) {
                        if (isSampled) {
                            valid = false
                        }
                    } else {
                        // When the key records a transformation size, the entry is valid only if
                        // it equals this size's string form, and bitmap dimensions are not
                        // compared.
                        val transformationSize = key.c["coil#transformation_size"]
                        if (transformationSize != null) {
                            valid = transformationSize == size.toString()
                        } else {
                            val width = bitmap.width
                            val height = bitmap.height
                            val widthDimension = size.width
                            // Non-pixel dimensions become Int.MAX_VALUE, which the exact check
                            // below treats as matching any bitmap side.
                            val targetWidth = if (widthDimension is PixelDimension) widthDimension.px else Int.MAX_VALUE
                            val heightDimension = size.height
                            val targetHeight = if (heightDimension is PixelDimension) heightDimension.px else Int.MAX_VALUE
                            val multiplier = DecodeUtils.sizeMultiplier(width, height, targetWidth, targetHeight, scale)
                            val allowInexact = RequestChecks.allowsInexactSize(request)
                            if (allowInexact) {
                                // Inexact requests compare against the bitmap scaled by the
                                // multiplier capped at 1.0, so never enlarged: a 200x100 bitmap
                                // with multiplier 0.5 against a 100-wide target gives 200*0.5=100,
                                // within 1, and the entry is kept. One matching side is enough.
                                val downsample = if (multiplier > 1.0) 1.0 else multiplier
                                if (Math.abs(targetWidth - width * downsample) <= 1.0 ||
                                    Math.abs(targetHeight - downsample * height) <= 1.0
                                ) {
                                    return@sizeCheck
                                }
                            } else if ((targetWidth == Int.MIN_VALUE || targetWidth == Int.MAX_VALUE || Math.abs(targetWidth - width) <= 1) &&
                                (targetHeight == Int.MIN_VALUE || targetHeight == Int.MAX_VALUE || Math.abs(targetHeight - height) <= 1)
                            ) {
                                // Exact requests keep the entry when each side is within 1 pixel
                                // of its target or that target is unbounded, e.g. a 101x50 bitmap
                                // against 100x50.
                                return@sizeCheck
                            }
                            // Reached only when the quick matches fail: the entry is dropped if an
                            // exact request would need a multiplier other than 1.0 or a sampled
                            // bitmap would need scaling up; otherwise it is still kept.
                            if (multiplier != 1.0 && !allowInexact || multiplier > 1.0 && isSampled) {
                                valid = false
                            }
                        }
                    }
                }
            }
            if (valid) {
                return cached
            }
        }
        return null
    }

    override fun onAnalyticsEvent(id: Int, input: Bundle?) {
        when (id) {
            // Only event id 2 is forwarded: the "events" string from the bundle goes to the sink
            // in target, and a null bundle throws.
            2 -> (target as EventSink).onNext(input!!.getString("events"))
        }
    }

    fun recyclerView(request: LoadRequest, data: Any, options: LoadOptions, events: LoaderEvents?): Key? {
        // Keyers are tried in list order; the first whose declared type accepts data's class and
        // returns a non-null key wins, e.g. with (A, Uri) and (B, String) pairs and String data, A
        // is skipped and B's key is used.
        val keyers = (target as ImageLoaderCore).components.keyers
        val size = keyers.size
        var index = 0
        var baseKey: String?
        while (true) {
            if (index >= size) {
                baseKey = null
                break
            }
            val pair = keyers[index]
            val keyer = pair.first
            if (pair.second.isAssignableFrom(data.javaClass)) {
                @Suppress("UNCHECKED_CAST")
                baseKey = (keyer as CacheKeyer<Any>).key(data, options)
                if (baseKey != null) {
                    break
                }
            }
            index++
        }
        if (baseKey == null) {
            return null
        }
        val parameterValues = request.parameters.values
        val extras: Map<String, String>
        if (parameterValues.isEmpty()) {
            extras = emptyMap()
        } else {
            extras = LinkedHashMap()
            val iterator = parameterValues.entries.iterator()
            // Any parameter entry ends the key building with a ClassCastException.
            if (iterator.hasNext()) {
                iterator.next()
                throw ClassCastException()
            }
        }
        // checkNotNull throws IllegalStateException if the request carries no transformations
        // list.
        checkNotNull(request.transformations)
        if (extras.isEmpty()) {
            return Key(baseKey, emptyMap())
        }
        return Key(baseKey, extras.toMutableMap())
    }

    override fun onAdLoaded() {
        when (kind) {
            21 -> {
                // Both branches store the loaded ad in the registry under the slot's id, whatever
                // the kind.
                val loadTask = target as AdLoadTask
                (loadTask.registry as AdRegistry).loadedAds.put((loadTask.slot as AdSlot).id, loadTask.ad as LoadedAd)
            }
            else -> {
                val loadTask = target as AdLoadTask
                (loadTask.registry as AdRegistry).loadedAds.put((loadTask.slot as AdSlot).id, loadTask.ad as LoadedAd)
            }
        }
    }

    override fun subscribe(events: Emitter) {
        EventLog.logDebug("Subscribing to analytics events.")
        val bridge = target as AnalyticsEventsBridge
        // The listener registered under "fiam" is a kind-28 dispatcher with the emitter as its
        // sink, so its onAnalyticsEvent feeds id-2 events into this stream; the returned handle is
        // kept on the bridge.
        bridge.listenerHandle = bridge.connector.registerListener("fiam", TaskDispatcher(28, false).apply {
            target = events as EventSink
        })
    }

    override fun then(task: Task<Any?>): Any? {
        return when (kind) {
            // Reads task.result directly, so a failed task throws here instead of yielding a
            // failed Task. The token must be non-null and non-empty, settings are built only when
            // auth.i is set, and the value of auth.e.zza becomes the continuation's result.
            24 -> {
                val result = task.result as TokenResult
                val auth = FirebaseAuth.getInstance((target as FirebaseUser).F())
                val token = Preconditions.checkNotNull(result.token)
                Preconditions.checkNotEmpty(token)
                val settings: ActionCodeSettings?
                if (auth.i != null) {
                    settings = ActionCodeSettings(SettingsBuilder())
                    settings.i = auth.i
                } else {
                    settings = null
                }
                auth.e.zza(auth.a, settings, token)
            }
            25 -> {
                val self: Task<*>
                // A failed task is passed on as a failed Task carrying the same exception instead
                // of throwing.
                if (!task.isSuccessful) {
                    self = Tasks.forException<Any>(Preconditions.checkNotNull(task.exception))
                } else {
                    val r = task.result as zzaij
                    // Any response other than zzaip is rejected with IllegalArgumentException, and
                    // the three checkNotEmpty fields throw on empty strings.
                    if (r !is zzaip) {
                        throw IllegalArgumentException(
                            android.support.v4.media.a_2.p(
                                "Response should be an instance of StartTotpMfaEnrollmentResponse but was ",
                                r.javaClass.name,
                                "."
                            )
                        )
                    }
                    self = Tasks.forResult(
                        TotpSecretInfo(
                            Preconditions.checkNotEmpty(r.zzf()),
                            Preconditions.checkNotEmpty(r.zze()),
                            r.zzc(),
                            r.zzb(),
                            r.zzd(),
                            Preconditions.checkNotEmpty(r.zza()),
                            target as FirebaseAuth
                        )
                    )
                }
                self
            }
            else -> {
                val self: Task<*>
                if (!task.isSuccessful) {
                    self = Tasks.forException<Any>(Preconditions.checkNotNull(task.exception))
                } else {
                    val txt = (task.result as TokenResult).token
                    val user: zzaf = (target as MultiFactorSession).user
                    Preconditions.checkNotEmpty(txt)
                    // Builds a zzam holding the non-empty token and the session's user, returned
                    // as a completed Task.
                    val session = zzam()
                    session.b = txt
                    session.f = user
                    self = Tasks.forResult(session)
                }
                self
            }
        }
    }

    companion object {
        @JvmStatic
        fun getTransportNames(caps: NetworkCapabilities?): ArrayList<String> {
            val list = ArrayList<String>()
            // Without capability 12 the result is just ["none"]; otherwise each transport adds its
            // label, e.g. transports 1 and 4 give ["wifi", "vpn"], while 1 and 5 together still
            // add a single "wifi".
            if (caps == null || !caps.hasCapability(12)) {
                list += "none"
                return list
            }
            if (caps.hasTransport(1) || caps.hasTransport(5)) list += "wifi"
            if (caps.hasTransport(3)) list += "ethernet"
            if (caps.hasTransport(4)) list += "vpn"
            if (caps.hasTransport(0)) list += "mobile"
            if (caps.hasTransport(2)) list += "bluetooth"
            // A network with capability 12 but none of the listed transports is reported as
            // "other".
            if (list.isEmpty() && caps.hasCapability(12)) list += "other"
            if (list.isEmpty()) list += "none"
            return list
        }

        @JvmStatic
        fun newKeysBuilder(): MultimapKeysBuilder {
            // The fixed expected-key count of 8 is validated before the builder is created.
            CollectHelpers.checkNonNegative(8, "expectedKeys")
            return MultimapKeysBuilder()
        }

        @JvmStatic
        fun buildResult(chain: ChainState?, request: LoadRequest, key: Key, cached: CachedBitmap): LoadResult {
            val bitmap = cached.bitmap
            val resources: Resources = request.context.resources
            val drawable = BitmapDrawable(resources, bitmap)
            val extras = cached.extras
            // Missing extras fall back to a null disk-cache key and an unsampled flag, and
            // placeholderCached is false when chain is null or not a ChainState.
            val diskCacheKey = extras["coil#disk_cache_key"] as? String
            val isSampled = extras["coil#is_sampled"] as? Boolean ?: false
            val defaultConfig: Bitmap.Config = BitmapDefaults.DEFAULT_CONFIG
            val placeholderCached = chain is ChainState && chain.placeholderCached
            return LoadResult(drawable, request, 1, key, diskCacheKey, isSampled, placeholderCached)
        }
    }

    fun bridge(input: Any?): String {
        val writer = StringWriter()
        // An IOException while encoding is swallowed, so the result is whatever text reached the
        // writer before the failure, possibly empty.
        try {
            val cfg = target as EncoderConfig
            val enc = JsonEncoderContext(writer, cfg.objectEncoders, cfg.valueEncoders, cfg.fallbackEncoder, cfg.ignoreNulls)
            enc.add(input)
            enc.close()
            enc.writer.flush()
        } catch (_: IOException) {}
        return writer.toString()
    }

    fun buildComponent(): AppComponent {
        // A null module fails fast with IllegalStateException naming AppModule.
        val module = target as AppModule?
        if (module == null) {
            throw IllegalStateException(AppModule::class.java.canonicalName + " must be set")
        }
        val component = AppComponent(0)
        // Providers 0 and 2 are wrapped as singletons while 1 stays a plain ModuleProvider; all
        // three must be assigned before the combined factories below, which read them back from
        // the component fields and would fail those casts if a field were still null.
        component.indexZeroProvider = SingletonProviders.of(ModuleProvider(module, 0))
        val indexTwoProvider = SingletonProviders.of(ModuleProvider(module, 2))
        component.indexTwoProvider = indexTwoProvider
        val indexOneProvider = ModuleProvider(module, 1)
        component.indexOneProvider = indexOneProvider
        // The four combined factories share the same three providers and differ only in their last
        // argument, 2, 3, 0 and 1, and each is wrapped as a singleton.
        component.kindTwoProvider = SingletonProviders.of(
            CombinedFactory(component.indexZeroProvider as Provider<*>, indexTwoProvider, indexOneProvider, 2)
        )
        component.kindThreeProvider = SingletonProviders.of(
            CombinedFactory(
                component.indexZeroProvider as Provider<*>,
                component.indexTwoProvider as Provider<*>,
                component.indexOneProvider as ModuleProvider,
                3
            )
        )
        component.kindZeroProvider = SingletonProviders.of(
            CombinedFactory(
                component.indexZeroProvider as Provider<*>,
                component.indexTwoProvider as Provider<*>,
                component.indexOneProvider as ModuleProvider,
                0
            )
        )
        component.kindOneProvider = SingletonProviders.of(
            CombinedFactory(
                component.indexZeroProvider as Provider<*>,
                component.indexTwoProvider as Provider<*>,
                component.indexOneProvider as ModuleProvider,
                1
            )
        )
        return component
    }
}
