/*
 * Adapts many library callback interfaces onto one object that holds a target and an integer kind.
 * Each callback casts target to the type it needs and forwards the call, reshaping data on the
 * way: ad revenue becomes a JSON payload or ad info, campaign lists become trigger sets or
 * test-device flags, and task results become document or query snapshots. Where one interface
 * serves several targets, kind picks the branch, and an unmatched kind falls to the else branch.
 * There is no state beyond the two constructor values, so target and kind must be paired correctly
 * when the adapter is created.
 */
package app.callbacks

import android.app.Application
import android.os.Build
import android.text.TextUtils
import android.view.View

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

import com.google.android.exoplayer2.decoder.DecoderOutputBuffer
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.protobuf.Internal
import com.inmobi.media.B1

import app.style.accessors.SendCallback

import json.ResultListener

import app.proto.AdErrorInfo

import app.transport.ExceptionHandler

import guru.ads.fusion.engine.AdType

import net.pubnative.lite.sdk.DeviceInfo
import net.pubnative.lite.sdk.HyBid
import net.pubnative.lite.sdk.TopicManager
import net.pubnative.lite.sdk.api.RequestManager
import net.pubnative.lite.sdk.contentinfo.AdFeedbackActivity
import net.pubnative.lite.sdk.contentinfo.AdFeedbackView
import net.pubnative.lite.sdk.db.DBManager
import net.pubnative.lite.sdk.db.OnDatabaseResetListener
import net.pubnative.lite.sdk.models.AdRequest
import net.pubnative.lite.sdk.models.AdRequestFactory
import net.pubnative.lite.sdk.mraid.MRAIDView
import net.pubnative.lite.sdk.provider.TopicProvider
import net.pubnative.lite.sdk.utils.HyBidAdvertisingId
import net.pubnative.lite.sdk.utils.browser.BrowserActivity

import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal.asFactory

import org.json.JSONObject

import agesignals.AgeSignalsResult

import app.channel.ContextualTriggerManager
import app.channel.Logging
import app.channel.SubscriptionHolder
import app.channel.TestDeviceHelper
import app.channel.ValueHolder

import app.ads.admob.AdMobAdInfo
import app.ads.admob.AdMobInterstitialAd
import app.ads.fullscreen.AppOpenAdBridge
import app.assertions.Assert
import app.campaigns.AdResult
import app.decoder.BufferDecoder
import app.decoder.DecodedBuffer
import app.deferred.ValueProvider
import app.deferred.ValueReadyHandler
import app.dispatch2.MultiCallback
import app.encoding.EncodedPayload
import app.encoding.PayloadPriority
import app.functions.CrashlyticsController
import app.functions.Mapper
import app.futures.FutureHolder
import app.messages.Campaign
import app.model.Document
import app.network.CronetInitializer
import app.operators.CreateEmitter
import app.persistence.EventStore
import app.guru.platform.ResultCallback
import app.reactive.Emitter
import app.reactive.OnSubscribe
import app.synchronization.CriticalSection
import app.tasks.TaskProvider
import app.upload.PayloadSender
import app.util2.DocumentReference
import app.util2.DocumentSnapshot
import app.util2.Query
import app.util2.QuerySnapshot
import app.util2.Transaction
import app.view.ViewSnapshot

/**
 * Nothing checks target against kind at construction; a wrong pairing surfaces as a
 * ClassCastException on the first callback that casts it.
 */
class CallbackAdapter(val target: Any, val kind: Int) :
    CriticalSection, // execute
    OnPaidEventListener,
    EventListener.Factory, // OkHttp Factory
    HyBidAdvertisingId.Listener, // onHyBidAdvertisingIdFinish
    OnDatabaseResetListener,
    TopicProvider.Callback, // onResult
    AdRequestFactory.Callback, // onRequestCreated
    MRAIDView.OnExpandCreativeFailListener, // onExpandFailed
    BrowserActivity.WebViewCloseListener, // onWebViewCloseRequested
    OnApplyWindowInsetsListener, // onApplyWindowInsets
    DecoderOutputBuffer.Owner<DecoderOutputBuffer>, // releaseOutputBuffer
    Mapper, // apply
    ValueReadyHandler, // onValueReady
    CrashlyticsController, // accept
    com.adsurge.adn.J0.a_2.a_3,
    OnSuccessListener<Any?>, // onSuccess
    OnSubscribe, // subscribe
    Continuation<Any?, Any?> { // then

    /**
     * Passes the float through unchanged to the target of the same interface.
     */
    override fun a(value: Float) {
        (target as com.adsurge.adn.g0.b_2).a(value)
    }

    /**
     * The value must be an AdResult. Kind 13 refreshes contextual trigger names, and every other
     * kind runs test-device detection.
     */
    override fun accept(value: Any?) {
        val result = value as AdResult
        when (kind) {
            // A HashSet removes repeats, so an event name used by two campaigns is added once.
            13 -> HashSet<String>().run {
                target as ContextualTriggerManager
                for (list in result.campaigns()) {
                    list as Campaign
                    val triggers = list.triggers() as Internal.ProtobufList<AdErrorInfo>
                    for (event in triggers) {
                        // TextUtils.isEmpty is true for both null and an empty name, so such
                        // triggers are skipped.
                        if (!TextUtils.isEmpty(event.triggerEvent().name)) {
                            this.add(event.triggerEvent().name)
                        }
                    }
                }
                if (this.size > 50) {
                    Logging.logWarning("Too many contextual triggers defined - limiting to 50")
                }
                Logging.logDebug(
                    "Updating contextual triggers for the following analytics events: $this"
                )
                // The listener receives the whole collected set in a single update.
                target.eventsListener.updateEvents(this)
            }

            else -> {
                target as TestDeviceHelper
                // Once the device is flagged as a test device, this block is skipped and
                // fetchCount stops growing.
                if (!target.isTestDevice) {
                    // Because of short-circuiting, the counter is only incremented while
                    // isFreshInstall is true. Fetches one to four leave the flag set, and the
                    // fifth raises the count to 5 and clears it.
                    if (target.isFreshInstall && ++target.fetchCount >= 5) {
                        target.isFreshInstall = false
                        // Mirrors the cleared flag into preferences under the key fresh_install.
                        target.preferences.putBoolean("fresh_install", false)
                    }
                    for (protoSnapshot in result.campaigns()) {
                        protoSnapshot as Campaign
                        // The first test campaign found sets the flag, and the break stops the
                        // scan there.
                        if (protoSnapshot.isTestCampaign()) {
                            target.isTestDevice = true
                            target.preferences.putBoolean("test_device", true)
                            Logging.logWarning("Setting this device as a test device")
                            break
                        }
                    }
                }
            }
        }
    }

    /**
     * Both branches call target.invoke the same way; a result that is not a Task throws
     * ClassCastException at the cast.
     */
    override fun apply(t: Any?): Task<*> {
        when (kind) {
            16 -> {
                target as TaskProvider
                return target.invoke(t) as Task<*>
            }

            else -> {
                target as TaskProvider
                return target.invoke(t) as Task<*>
            }
        }
    }

    /**
     * Each call replaces whatever value the holder had with the provider's current value.
     */
    override fun onValueReady(provider: ValueProvider) {
        target as ValueHolder
        target.value = provider.get()
    }

    /**
     * Wraps the raw bytes with default priority and a null third argument, then sends them with a
     * SendCallback built with 27.
     */
    fun submitPayload(bytes: ByteArray) {
        val request = EncodedPayload(bytes, PayloadPriority.DEFAULT, null)
        val callback = SendCallback(27)
        target as PayloadSender
        target.send(request, callback)
    }

    /**
     * Turns a single EventListener into an OkHttp factory. Every call is handed a listener derived
     * from that same target.
     */
    override fun create(call: Call): EventListener {
        target as EventListener
        return target.asFactory().create(call)
    }

    /**
     * Collects every transport context that has at least one stored event, then asks the scheduler
     * to schedule each one.
     */
    override fun execute(): Any? {
        target as HostApiMessageHandler
        val database = (target.eventStore as EventStore).database()
        // setTransactionSuccessful is reached only if the query and the cursor read both succeed.
        // endTransaction in the finally block closes the transaction either way.
        database.beginTransaction()
        val contexts = try {
            // The join with events keeps only contexts that have events, and DISTINCT returns a
            // context with three events just once.
            val query = database.rawQuery(
                "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                arrayOf()
            )
            // readCursor turns the rows into a list through MultiCallback(14), and the result is
            // cast to List<ExceptionHandler>.
            val list = EventStore.readCursor(
                query,
                MultiCallback(14)
            ) as List<ExceptionHandler>
            database.setTransactionSuccessful()
            list
        } finally {
            database.endTransaction()
        }
        // Scheduling runs after the transaction has ended, so the database is not held while
        // contexts are scheduled.
        for (context in contexts) {
            target.scheduler.schedule(context, 1, false)
        }
        // Callers get no value back, only the scheduling side effects.
        return null
    }

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        target as WindowInsetsControllerCompat
        // Above API 30, with a behavior other than transient bars by swipe, the view is padded for
        // status bars, navigation bars and the cutout. Otherwise it is padded for the cutout only.
        // For example, SDK 33 with another behavior pads for all three, while SDK 30 pads for the
        // cutout alone.
        val insets = windowInsets.getInsets(
            if ((Build.VERSION.SDK_INT > 30) && (target.getSystemBarsBehavior() != WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE)) {
                WindowInsetsCompat.Type.statusBars() or WindowInsetsCompat.Type.navigationBars() or WindowInsetsCompat.Type.displayCutout()
            } else {
                WindowInsetsCompat.Type.displayCutout()
            }
        )
        // This replaces any padding the view had before with the inset values.
        view.setPadding(insets.left, insets.top, insets.right, insets.bottom)
        // Returning CONSUMED stops the insets from being dispatched further to child views.
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Kind 4 passes the Application to HyBid.c, and any other kind calls nukeTable on a DBManager
     * target.
     */
    override fun onDatabaseReset() {
        when (kind) {
            4 -> HyBid.c(target as Application)
            else -> (target as DBManager).nukeTable()
        }
    }

    /**
     * Kind 7 forwards to the activity variant and every other kind to the view variant.
     */
    override fun onExpandFailed() {
        when (kind) {
            7 -> AdFeedbackActivity.a(target as AdFeedbackActivity)
            else -> AdFeedbackView.a(target as AdFeedbackView)
        }
    }

    /**
     * The id and the tracking flag may both be null and are passed on as received.
     */
    override fun onHyBidAdvertisingIdFinish(advertisingId: String?, limitAdTracking: Boolean?) {
        target as DeviceInfo
        DeviceInfo.a(target, advertisingId, limitAdTracking)
    }

    /**
     * Kind 1 sends app-open revenue over a channel as JSON text. Other kinds report interstitial
     * revenue through the ad's own notification.
     */
    override fun onPaidEvent(adValue: AdValue) {
        when (kind) {
            1 -> {
                target as AppOpenAdBridge
                val bridge = target.channel
                // A failure while building the JSON falls back to the getOrDefault default instead
                // of throwing, so the event is still sent.
                val payload = runCatching {
                    // publisher_revenue converts micros to currency units, so 1,250,000 micros
                    // becomes 1.25.
                    JSONObject(
                        mapOf(
                            Pair("ad_platform", "admob"),
                            Pair("adunit_name", "open_ad"),
                            Pair("adunit_format", "open_ad"),
                            Pair("currency", adValue.currencyCode),
                            Pair("publisher_revenue", adValue.valueMicros / 1e6),
                            Pair("precision", adValue.precisionType.toString()),
                        )
                    ).toString()
                }.getOrDefault("")

                val args = mapOf(
                    Pair("payload", payload),
                )

                // The map sent holds the ad id under id and the JSON text under payload.
                bridge.invokeMethod("onAdPaidEvent", HashMap<String, Any?>().apply {
                    put("id", target.adId)
                    putAll(args)
                })
                return
            }

            else -> {
                target as AdMobInterstitialAd
                // The log shows the raw micros value, not the converted amount.
                val message = "Interstitial ad paid event: ${adValue.valueMicros}"

                target.logDebug(message)
                val adType = AdType.Interstitial
                val provider = target.adConfig.adUnitId
                val ad = target.getAd()
                // This is null when no ad is loaded.
                val responseInfo = ad?.responseInfo
                // This is null if there is no state or no previous show request. The placement is
                // what gets reported as requestId.
                val placement = target.state?.lastShowRequest?.placement
                val type = target.engineId
                target.notifyAdRevenuePaid(
                    AdMobAdInfo(
                        engineId = type,
                        adType = adType,
                        adUnitId = provider,
                        responseInfo = responseInfo,
                        adValue = adValue,
                        requestId = placement,
                    )
                )
            }
        }
    }

    /**
     * Hands the created request to the manager's static method together with the manager.
     */
    override fun onRequestCreated(request: AdRequest) {
        target as RequestManager
        RequestManager.a(target, request)
    }

    /**
     * The topics list may be null and is forwarded unchanged.
     */
    override fun onResult(topics: MutableList<Any?>?) {
        target as TopicManager
        TopicManager.a(target, topics)
    }

    /**
     * Kind 19 forwards to B1.a, and kinds 21 and 22 give an AgeSignalsResult to a ResultCallback.
     * Any other kind hands a Void result, which can only be null, to a CronetInitializer.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            19 -> {
                target as ResultListener
                B1.a(target, result)
            }

            21 -> {
                target as ResultCallback
                target.invoke(result as AgeSignalsResult)
            }

            22 -> {
                target as ResultCallback
                target.invoke(result as AgeSignalsResult)
            }

            else -> {
                target as CronetInitializer
                target.invoke(result as Void?)
            }
        }
    }

    override fun onWebViewCloseRequested() {
        target as BrowserActivity
        BrowserActivity.b(target)
    }

    /**
     * The buffer must be a DecodedBuffer; any other subclass throws at the cast.
     */
    override fun releaseOutputBuffer(buffer: DecoderOutputBuffer) {
        target as BufferDecoder
        buffer as DecodedBuffer
        target.releaseOutputBuffer(buffer)
    }

    /**
     * Wraps the emitter in a new adapter of kind 24 and stores it as the holder's listener,
     * replacing any previous one.
     */
    override fun subscribe(emitter: Emitter) {
        target as FutureHolder
        val listener = CallbackAdapter(emitter as CreateEmitter, 24)
        (target.holder as SubscriptionHolder).listener = listener
    }

    /**
     * Kind 26 builds a single-document snapshot and kind 27 a query snapshot. Other kinds unpack a
     * transaction lookup.
     */
    override fun then(task: Task<Any?>): Any? {
        when (kind) {
            26 -> {
                target as DocumentReference
                // A missing document counts as having no pending writes.
                val document = task.result as Document?
                val hasPendingWrites = document != null && document.hasPendingWrites()
                return DocumentSnapshot(
                    target.firestore,
                    target.key,
                    document,
                    true,
                    hasPendingWrites
                )
            }

            27 -> {
                target as Query
                val firestore = target.firestore
                // The snapshot gets a new Query built from the same underlying query and
                // firestore.
                val query = Query(target.query, firestore)
                val list = task.result as ViewSnapshot
                return QuerySnapshot(query, list, firestore)
            }

            else -> {
                target as Transaction
                // On a failed task, the task's own exception is rethrown to the caller.
                if (task.isSuccessful) {
                    val list = task.result as List<Document>
                    // The lookup is expected to return exactly one document.
                    if (list.size != 1) {
                        Assert.fail("Mismatch in docs returned from document lookup.")
                    }
                    val doc = list[0]
                    // A found document yields a snapshot that carries its data.
                    if (doc.isFoundDocument()) {
                        return DocumentSnapshot(
                            target.firestore,
                            doc.key,
                            doc,
                            false,
                            false
                        )
                    }
                    // A missing document still yields a snapshot with its key but null data.
                    if (doc.isNoDocument()) {
                        return DocumentSnapshot(
                            target.firestore,
                            doc.key,
                            null,
                            false,
                            false
                        )
                    }
                    // Any other document type reaches Assert.fail with a message naming the
                    // Document class.
                    Assert.fail(
                        androidx.media3.extractor.mp4.a_2.k(
                            Document::class.java,
                            StringBuilder("BatchGetDocumentsRequest returned unexpected document type: ")
                        )
                    )
                } else {
                    throw task.exception!!
                }
            }
        }
    }
}
