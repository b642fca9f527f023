/*
 * Acts as one listener object behind many SDK and storage callback interfaces, holding four
 * untyped captured values in owner, tag, extra and extraTwo. Each override casts those values to
 * the types its own callback path expects and hands them, with the callback's arguments, to a
 * static helper or a local routine. The longest path is get(). It reads cached documents for a key
 * set and builds overlayed views of them. It then records base-value patches for field transforms,
 * adds a mutation batch, applies it locally and saves the resulting overlays under the batch id.
 * onResult shares an AtomicBoolean so that only the first user completes a pending task.
 */
package ads.bridge

import auth.CredentialUser
import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import checks.Preconditions as Checks
import com.adsurge.adn.a.B
import com.applovin.impl.d2_2
import com.applovin.impl.d_2
import com.applovin.impl.g0_2
import com.applovin.impl.j2
import com.applovin.impl.k2_2
import com.applovin.impl.n_2
import com.applovin.impl.sdk.AppLovinAdServiceImpl
import com.applovin.impl.t_2
import com.applovin.mediation.MaxDebuggerAdUnitDetailActivity
import com.applovin.sdk.AppLovinAdLoadListener
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import com.facebook.LoginStatusCallback
import com.facebook.internal.PlatformServiceClient
import com.facebook.login.LoginLogger
import com.facebook.login.LoginManager
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.ump.ConsentForm
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.Timestamp
import com.pubmatic.sdk.common.OpenWrapSDKInitializerImpl
import com.pubmatic.sdk.common.cache.POBCacheManager
import common.TaskExecutor
import common.ValueProvider
import compat.EnumCompare
import coroutine.CoroutineLauncher
import coroutine.DispatcherProvider
import dispatch.BackgroundDispatcher
import guru.ads.fusion.core.AdsProfile
import guru.ads.fusion.engine.AdPlatform
import io.bidmachine.Executable
import io.bidmachine.d0_2
import io.bidmachine.protobuf.InitResponse
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.e0_2
import kotlin.jvm.internal.h0_2
import app.ads.SdkInitCallback as InitListener
import local.LocalStore
import local.OverlayedDocument
import local.WriteResult
import logging.Logger
import ads.adapter.MaxAdapter as MaxAdsSdk
import max.StartupTask
import model.Document
import model.DocumentKey
import model.ObjectValue
import model.Version
import mutation.FieldMask
import mutation.FieldTransform
import mutation.Mutation
import mutation.PatchMutation
import mutation.Precondition
import org.json.JSONObject
import session.SessionManager
import tasks.DelegatingTask

/**
 * Shared callback: the four captured values are cast according to the interface it is invoked through.
 */
class DelegatingCallback(
    val owner: Any?,
    val tag: Any?,
    val extra: Any?,
    val extraTwo: Any?,
) : com.adsurge.adn.s.c.h.a_2, d_2.b_2, k2_2.a_2,
    UserMessagingPlatform.OnConsentFormLoadSuccessListener,
    com.applovin.impl.sdk.d_2.a_2, com.applovin.impl.sdk.c.c_2, PlatformServiceClient.CompletedListener,
    POBCacheManager.ProfileResultListener, Executable<Any?>, AppLovinSdk.SdkInitializationListener, ValueProvider {

    /**
     * Reorders the arguments so the logger lands in owner and the tag string in tag, which are the
     * slots completed() casts them from.
     */
    constructor(tag: String?, loginLogger: LoginLogger?, statusCallback: LoginStatusCallback?, loggerId: String?) :
        this(loginLogger, tag, statusCallback, loggerId)

    /**
     * Casts the captured values to the types this callback path uses and forwards them, followed
     * by the caller's index, item and values, unchanged.
     */
    override fun a(index: Int, item: B, values: IntArray): List<*>? {
        val ids = extra as IntArray
        val point = extraTwo as Point
        return com.adsurge.adn.s.c.a(
            owner as com.adsurge.adn.s.c.d_2,
            tag as String,
            ids,
            point,
            index,
            item,
            values
        )
    }

    // The first user completes the pending task; later ones are handed to the executor.
    fun onResult(user: CredentialUser) {
        val session = owner as SessionManager
        // compareAndSet flips the flag from false to true exactly once, even under concurrent
        // calls. Only the first user reaches the completion branch; every later user goes to the
        // executor.
        if ((tag as AtomicBoolean).compareAndSet(false, true)) {
            val source = extra as TaskCompletionSource<Any?>
            // Fails fast if the task was already completed by another route, before setResult is
            // called on an already completed source.
            Checks.checkState(!source.getTask().isComplete(), "Already fulfilled first user task")
            source.setResult(user)
        } else {
            // Later users are not dropped: each one is wrapped with the session and run through
            // the captured executor.
            val task = DelegatingTask(18, session, user)
            (extraTwo as TaskExecutor).execute(task)
        }
    }

    /**
     * Passes the returned bundle on, together with the tag, logger, status callback and logger id
     * captured at construction.
     */
    override fun completed(bundle: Bundle?) {
        val loginLogger = owner as LoginLogger
        LoginManager.c(tag as String, loginLogger, extra as LoginStatusCallback, extraTwo as String, bundle)
    }

    /**
     * The context arrives as the executed value, while the key, init response and string come from
     * construction.
     */
    override fun execute(value: Any?) {
        val context = value as Context
        val key = tag as String
        val response = extra as InitResponse
        d0_2.b(owner as d0_2, key, response, extraTwo as String, context)
    }

    /**
     * Performs a local write and returns WriteResult.of(batchId, overlayed views) for the written
     * keys.
     */
    override fun `get`(): Any? {
        val store = owner as LocalStore
        val keys = tag as HashSet<DocumentKey>
        val documents = store.documentCache.getAll(keys)
        val pendingKeys = HashSet<DocumentKey>()
        for (entry in documents.entries) {
            // Keys whose cached document state matches 1 are remembered here, so that their
            // overlay is later rebuilt with a null mask.
            if (EnumCompare.isSame((entry.value as Document).state, 1)) {
                pendingKeys.add(entry.key as DocumentKey)
            }
        }
        val view = store.documentsView
        val overlays = HashMap<DocumentKey, Any?>()
        // The overlay map starts empty and is passed to the view along with the fetched keys. The
        // overlayed map read below is indexed by DocumentKey.
        view.D(overlays, documents.keys)
        val overlayed = view.s(documents, overlays, HashSet<DocumentKey>())
        val patches = ArrayList<PatchMutation>()
        val writes = extra as List<Mutation>
        val iterator = writes.iterator()
        while (true) {
            val hasNext = iterator.hasNext()
            var patch: ObjectValue? = null
            if (!hasNext) {
                break
            }
            val write = iterator.next()
            val document = (overlayed.get(write.key) as OverlayedDocument).document
            // For each transform, computeBase on the current field value gives the base value to
            // record, or null if none is needed. The patch object is created lazily on the first
            // non-null base.
            for (transform in write.transforms as List<FieldTransform>) {
                val path = transform.fieldPath
                val current = document.data.get(path)
                val base = transform.operation.computeBase(current)
                if (base != null) {
                    if (patch == null) {
                        patch = ObjectValue()
                    }
                    patch.set(base, transform.fieldPath)
                }
            }
            // A write gets a PatchMutation only when at least one transform produced a base. For
            // example, if a write has two transforms and only one yields a base, it gets one patch
            // whose mask holds that single path.
            if (patch != null) {
                val mask = ObjectValue.extractFieldMask(patch.build().getFieldsMap())
                // Precondition.exists(true) limits the base patch to documents that already exist.
                val precondition = Precondition.exists(true)
                val key = write.key
                patches.add(PatchMutation(key, patch, mask, precondition))
            }
        }
        // The batch is stamped with the captured Timestamp and carries the base patches alongside
        // the original writes.
        val batch = store.mutationQueue.addBatch(extraTwo as Timestamp, patches, writes)
        val changes = HashMap<DocumentKey, Mutation>()
        // Each key in the batch is applied to its local document, starting from that key's
        // existing overlay mask, and the result is the mask to save.
        for (key in batch.getKeys() as HashSet<DocumentKey>) {
            val document = (overlayed.get(key) as OverlayedDocument).document
            var mask: FieldMask? = batch.applyToLocal(document, (overlayed.get(key) as OverlayedDocument).mask)
            // Dropping the mask for the remembered keys makes fromDocument build their overlay
            // without a field mask.
            if (pendingKeys.contains(key)) {
                mask = null
            }
            val overlay = Mutation.fromDocument(document, mask)
            if (overlay != null) {
                changes.put(key, overlay)
            }
            // Documents whose state matches 1 have their version reset to Version.NONE after the
            // overlay is taken.
            if (EnumCompare.isSame(document.state, 1)) {
                document.setVersion(Version.NONE)
            }
        }
        val overlayCache = store.overlayCache
        val batchId = batch.batchId
        // Overlays are stored under the new batch id; keys for which fromDocument returned null
        // get no overlay entry.
        overlayCache.saveOverlays(batchId, changes)
        return WriteResult.of(batchId, overlayed)
    }

    /**
     * Forwards the loaded form with the captured owner, request, error and fourth value.
     */
    override fun onConsentFormLoadSuccess(form: ConsentForm) {
        com.applovin.impl.privacy.cmp.a_2.e(
            owner as com.applovin.impl.privacy.cmp.a_2,
            tag as com.applovin.impl.privacy.cmp.a_2.a_3,
            extra as FormError,
            extraTwo as g0_2,
            form
        )
    }

    /**
     * Forwards the profile result flag to the initializer helper with the captured values.
     */
    override fun onProfileResult(isSuccess: Boolean) {
        OpenWrapSDKInitializerImpl.d(
            owner as e0_2,
            tag as h0_2,
            extra as Context,
            extraTwo as POBCacheManager,
            isSuccess
        )
    }

    /**
     * The listener is invoked with TRUE only when flag b was false on entry. Setting b to true
     * afterwards means a repeated initialization callback logs again but skips the listener.
     */
    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
        val initialized = owner as e0_2
        val alreadyInitialized = initialized.b
        val sdk = extra as MaxAdsSdk
        if (!alreadyInitialized) {
            val flag = java.lang.Boolean.TRUE
            (tag as InitListener).invoke(sdk, flag)
        }
        Logger.INSTANCE.log("MaxAdsSdk", "AppLovinSdk initializeSdk success")
        initialized.b = true
        val adPlatforms: Set<AdPlatform> = (extraTwo as AdsProfile).adPlatforms
        // The background startup task is launched only when the profile's ad platforms do not
        // include AdMob.
        if (!adPlatforms.contains(AdPlatform.AdMob)) {
            val defaultDispatcher = DispatcherProvider.defaultDispatcher
            CoroutineLauncher.launch(CoroutineLauncher.scope(BackgroundDispatcher.INSTANCE), null, null, StartupTask(sdk, null), 3)
        }
    }

    /**
     * The activity argument must be the ad unit detail activity; it is forwarded last with the
     * captured values.
     */
    override fun a(activity: Activity) {
        val detailActivity = activity as MaxDebuggerAdUnitDetailActivity
        val adUnit = tag as com.applovin.impl.m
        val item = extra as n_2
        com.applovin.impl.k.b(owner as j2, adUnit, item, extraTwo as com.applovin.impl.sdk.k, detailActivity)
    }

    /**
     * Forwards the state and entry after the four captured values.
     */
    override fun a(state: d2_2, entry: j2) {
        com.applovin.impl.k.c(
            owner as com.applovin.impl.k,
            tag as com.applovin.impl.sdk.k,
            extra as com.applovin.impl.m,
            extraTwo as n_2,
            state,
            entry
        )
    }

    /**
     * Forwards the loaded ad with the captured service, load listener, JSON and source.
     */
    override fun a(ad: com.applovin.impl.sdk.ad.b_2) {
        val json = extra as JSONObject
        val source = extraTwo as t_2
        AppLovinAdServiceImpl.a(
            owner as AppLovinAdServiceImpl,
            tag as AppLovinAdLoadListener,
            json,
            source,
            ad
        )
    }

    /**
     * Forwards the ad and message after the four captured values.
     */
    override fun a(ad: com.applovin.impl.sdk.ad.b_2, message: String) {
        com.applovin.impl.sdk.d_2.a(
            owner as com.applovin.impl.sdk.d_2,
            tag as com.applovin.impl.sdk.d_2.a_2,
            extra as com.applovin.impl.sdk.c.a_2,
            extraTwo as t_2,
            ad,
            message
        )
    }
}
