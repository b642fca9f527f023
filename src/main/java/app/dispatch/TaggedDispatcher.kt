package app.dispatch

import android.app.usage.UsageStatsManager
import android.util.Log
import android.view.View
import androidx.core.view.accessibility.AccessibilityViewCommand
import backend.RequestFunction
import analytics.ConfigCallback
import com.adsurge.adn.S.B
import com.adsurge.adn.S.H
import com.adsurge.adn.d.w_2
import com.adsurge.adn.e.j
import com.amazon.aps.ads.util.ApsMraidHandler
import com.amazon.device.ads.DTBMRAIDCloseButtonListener
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.crypto.tink.shaded.protobuf.d_2
import com.google.firebase.encoders.EncodingException
import com.google.firebase.inappmessaging.FirebaseInAppMessagingRegistrar
import com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplayRegistrar
import container.DependencyContainer
import display.MessageDisplayHost
import factories.InstanceFactory
import functions.PairFunction
import functions.ValueConsumer
import functions.ValueFunction
import guru.core.analytics.impl.ActiveWorker
import guru.core.analytics.impl.AnalyticsWorker
import analytics.engine.EventDatabaseTask
import handler.PairPredicate
import handler.ResultMapper
import analytics.engine.SessionActiveHandler
import analytics.engine.UploadResultHandler
import io.appmetrica.analytics.coreapi.internal.backport.FunctionWithThrowable
import io.appmetrica.analytics.coreapi.internal.servicecomponents.ActivationBarrierCallback
import io.appmetrica.analytics.impl.C2
import io.appmetrica.analytics.impl.N5
import io.appmetrica.analytics.impl.e2_2
import io.bidmachine.BidMachineAd.d
import io.bidmachine.Executable
import io.bidmachine.TrackEventType
import io.bidmachine.a0_2
import io.bidmachine.protobuf.RequestTokenPayload
import io.bidmachine.protobuf.sdk.Device
import io.bidmachine.utils.lazy.LazyValue
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import json.JsonEncoderSettings
import json.JsonStreamEncoder
import kotlin.text.Charsets
import logging.Logging
import messaging.DisplayCallbacks
import model.TriggeredMessage
import payload.ResponseBody
import sessions.SessionEvent
import sessions.SessionEvents
import transport.HttpRequest
import transport.TransportBackend
import values.ResolvedValue
import values.StoredValue

/**
 * One object implements many single-method callback interfaces, and each override casts target to
 * the type its branch expects and forwards the call. For the overrides that branch, kind picks the
 * branch. A mismatched pair such as kind 12 with a target that is not a ConfigCallback fails with
 * ClassCastException at the cast, not at construction. Overrides with no when on kind ignore it,
 * so the same target type must match whichever interface the caller uses.
 */
class TaggedDispatcher(
    /** The actual method / lambda / class instance that will receive the call. */
    val target: Any?,
    /** Selects which of the merged lambda bodies runs. */
    val kind  : Int
) : j.b_2,
    AccessibilityViewCommand,
    Continuation<Any?, Any?>,
    SuccessContinuation<Any?, Any?>,
    ValueConsumer,
    InstanceFactory,
    ValueFunction,
    PairFunction,
    DTBMRAIDCloseButtonListener,
    RequestFunction,
    FunctionWithThrowable<Any?, Any?>,
    ActivationBarrierCallback,
    Executable<Any?>,
    LazyValue<Any?> {

    /**
     * Kind 0 routes to B and every other kind to H, and both branches pass value and item through
     * unchanged to b.
     */
    override fun a(value: Long, item: w_2?) {
        when (kind) {
            0-> (target as B).b(value, item)
            else-> (target as H).b(value, item)
        }
    }

    /**
     * The listed kinds choose the handler type, and any other kind falls through to
     * ConfigCallback. For example, kind 12 and kind 5 both end in ConfigCallback.invoke(o), while
     * kind 13 casts target to UploadResultHandler.
     */
    override fun accept(o: Any?) {
        when (kind) {
            6-> {
                // The message is only built and shown when the host has a non-null messageDisplay;
                // otherwise the call does nothing and no callbacks object is made.
                val triggered = o  as TriggeredMessage
                val host = target  as MessageDisplayHost
                val display = host.messageDisplay

                display?.let {
                    val message = triggered.message
                    val dependencies = host.dependencies
                    // The callbacks object bundles every dependency the host holds with this
                    // message and its triggering event name, so display actions are tied to the
                    // message being shown.
                    val callbacks = DisplayCallbacks(
                        dependencies.messagingClient,
                        dependencies.timeSource,
                        dependencies.limiterClient,
                        dependencies.limitConfig,
                        dependencies.messageContext,
                        dependencies.metricsLogger,
                        dependencies.dataCollectionHelper,
                        message,
                        triggered.eventName
                    )
                    it.displayMessage(
                        message, callbacks
                    )
                }

            }
            8-> {
                // Loads ActiveWorker before the handler runs.
                val activeWorkerState = ActiveWorker.g
                (target  as SessionActiveHandler).invoke(o)
            }
            12-> {
                (target  as ConfigCallback).invoke(o)
            }

            13-> {
                (target  as UploadResultHandler).invoke(o)
            }
            19-> {
                (target  as EventDatabaseTask).invoke(o)
            }
            else-> {
                (target  as ConfigCallback).invoke(o)
            }
        }

    }

    override fun apply(first: Any, second: Any): Any? {

       // The predicate's result is cast to a nullable Boolean, so a non-Boolean result throws here
       // instead of being passed on as Any.
       return (target as PairPredicate).invoke(first, second) as Boolean?
    }

    @Throws(IOException::class)
    override fun sendRequest(request: Any?): d_2 {
        val httpRequest = request as HttpRequest
        val context = target  as TransportBackend

        val url = httpRequest.url
        val requestTag = Logging.buildTag("CctTransportBackend")
        // The URL is only formatted and logged when INFO logging is enabled for the built tag.
        if (Log.isLoggable(requestTag, Log.INFO)) {
            Log.i(requestTag, String.format("Making request to: %s", url))
        }

        val urlConnection = httpRequest.url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30000 ms, while the read timeout comes from the backend
        // so callers can tune it.
        urlConnection.setConnectTimeout(30000)
        urlConnection.setReadTimeout(context.readTimeout)
        urlConnection.setDoOutput(true)
        // Redirects are not followed automatically, so 301, 302 and 307 reach the when below and
        // the caller receives the Location URL.
        urlConnection.setInstanceFollowRedirects(false)
        urlConnection.setRequestMethod("POST")
        urlConnection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        // These headers declare that the body is gzip-compressed JSON and ask for a gzip reply,
        // which the 200 branch decompresses.
        urlConnection.setRequestProperty("Content-Encoding", "gzip")
        urlConnection.setRequestProperty("Content-Type", "application/json")
        urlConnection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = httpRequest.apiKey
        // The API key header is only sent when the request carries a key.
        if (apiKey != null) {
            urlConnection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }

        try {
            // Only opening the connection and writing the body are inside this try. Reading
            // responseCode below can still throw IOException, which escapes through the @Throws
            // declaration.
            urlConnection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { gzipStream ->
                    val encoder = context.dataEncoder
                    val body = httpRequest.body
                    val writer = BufferedWriter(OutputStreamWriter(gzipStream))
                    val settings = encoder.settings as JsonEncoderSettings
                    // A fresh stream encoder is built from the settings' object encoders, value
                    // encoders, fallback and null handling, so the body is written straight into
                    // the gzip stream without an intermediate string.
                    val jsonEncoder = JsonStreamEncoder(
                        writer,
                        settings.objectEncoders,
                        settings.valueEncoders,
                        settings.fallbackEncoder,
                        settings.ignoreNullValues
                    )
                    jsonEncoder.encode(body)
                    // The encoder must be finished and its writer flushed before the use blocks
                    // close, or buffered JSON would never reach the gzip stream.
                    jsonEncoder.finish()
                    jsonEncoder.writer.flush()
                }
            }
        } catch (e: ConnectException) {
            Logging.error(
                "CctTransportBackend",
                "Couldn't open connection, returning with 500",
                e
            )
            // Connection failures return status 500 with no URL and a wait of 0.
            return d_2(
                500,
                null,
                0
            )
        } catch (e: UnknownHostException) {
            Logging.error(
                "CctTransportBackend",
                "Couldn't open connection, returning with 500",
                e
            )
            return d_2(
                500,
                null,
                0
            )
        } catch (e: EncodingException) {
            Logging.error(
                "CctTransportBackend",
                "Couldn't encode request, returning with 400",
                e
            )
            return d_2(
                400,
                null,
                0
            )
        } catch (e: IOException) {
            // Any other IOException during the write is logged as an encoding failure and returns
            // 400 with no URL and a wait of 0.
            Logging.error(
                "CctTransportBackend",
                "Couldn't encode request, returning with 400",
                e
            )
            return d_2(
                400,
                null,
                0
            )
        }

        val responseCode = urlConnection.responseCode
        val statusTag = Logging.buildTag("CctTransportBackend")
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        // The Content-Type and Content-Encoding headers are passed first, then the tag, then the
        // format string.
        Logging.debug(
            urlConnection.getHeaderField("Content-Type"),
            "CctTransportBackend",
            "Content-Type: %s"
        )
        Logging.debug(
            urlConnection.getHeaderField("Content-Encoding"),
            "CctTransportBackend",
            "Content-Encoding: %s"
        )


        return when (responseCode) {
            // For a redirect the Location header becomes the second value, and the wait stays 0.
            301, 302, 307 -> {
                d_2(
                    responseCode,
                    URL(urlConnection.getHeaderField("Location")),
                    0
                )
            }

            200 -> {
                val responseStream = urlConnection.inputStream
                responseStream.use { raw ->
                    val bodyStream: InputStream =
                        if ("gzip" == urlConnection.getHeaderField("Content-Encoding")) {
                            GZIPInputStream(raw)
                        } else {
                            raw
                        }
                    bodyStream.use {
                        // On 200 the parsed body's waitMillis becomes the third value. The nested
                        // use blocks close both the wrapper and the raw stream after parsing.
                        val data = ResponseBody.parse(BufferedReader(InputStreamReader(it))).waitMillis
                        d_2(
                            responseCode,
                            null,
                            data
                        )
                    }
                }
            }

            else ->
                d_2(
                    responseCode,
                    null,
                    0
                )
        }

    }

    override fun execute(o: Any?) {
        when (kind) {
            // Kind 27 hands the target and the argument to d.c, and any other kind copies a Device
            // builder into a RequestTokenPayload builder.
            27-> d.c(target as d, o as io.bidmachine.f)
            else-> (target as RequestTokenPayload.Builder).setDeviceData(o as Device.Builder)
        }
    }

    override fun get(): Any? {
        return a0_2.a(target as TrackEventType)
    }

    override fun then(task: Task<Any?>): Any? {
        // The result is read from the task held in target, not from the task parameter, and is
        // cast to StoredValue.
        val source = target as Task<*>
        val value = source.result as StoredValue?
        return value
    }


    override fun onWaitFinished() {
        N5.a(target as N5)
    }

    override fun perform(
        host: View?,
        action: AccessibilityViewCommand.CommandArguments?
    ): Boolean {
        val accessibilityAction = BottomSheetDragHandleView.k
        val onAccessibilityAction = target as BottomSheetDragHandleView
        // The result of a() on the drag handle decides whether the accessibility command counts as
        // handled.
        return onAccessibilityAction.a()
    }

    override fun useCustomButtonUpdated() {
        ApsMraidHandler.e(target as ApsMraidHandler)
    }

    override fun create(container: DependencyContainer?): Any?  {
        // Kind 7 builds through FirebaseInAppMessagingRegistrar and any other kind through
        // FirebaseInAppMessagingDisplayRegistrar. Both get the same container.
        return when (kind) {
            7-> {
                FirebaseInAppMessagingRegistrar.a(target  as FirebaseInAppMessagingRegistrar, container)

            }

            else -> {
                FirebaseInAppMessagingDisplayRegistrar.a(target  as FirebaseInAppMessagingDisplayRegistrar, container)
            }
        }

    }


    override fun then(o: Any?): Task<Any?> {
        // target is wrapped as an already-completed task, so the argument o plays no part in the
        // result.
        val value = target  as ResolvedValue?
        return Tasks.forResult<Any?>(value)
    }

    override fun apply(o: Any?): Any? {
        // As in accept, kind selects the target type. The else branch, with kinds such as 10 or
        // 23, treats target as e2_2 and o as a UsageStatsManager.
        return when (kind) {
            9-> {
                // Loads AnalyticsWorker before the mapper runs.
                val analyticsWorkerState = AnalyticsWorker.g
                (target  as ResultMapper).invoke(o)
            }
            // Kinds 11, 17 and 18 run the same ResultMapper call, and kinds 15 and 22 match
            // accept's ConfigCallback path, so several kinds are interchangeable here.
            11,17-> {
                (target  as ResultMapper).invoke(o)
            }
            14-> {
                (target  as EventDatabaseTask).invoke(o)

            }

            18-> {
                (target  as ResultMapper).invoke(o)
            }
            22-> {
                (target  as ConfigCallback).invoke(o)
            }



            // Kind 24 does not use target at all. It encodes the SessionEvent to a string, logs a
            // fixed event-type line and returns that string's UTF-8 bytes.
            24-> {
                (o as SessionEvent).let{
                   val sessionEvent = SessionEvents.SESSION_EVENT_ENCODER.encode(it)
                    Log.d("EventGDTLogger", "Session Event Type: SESSION_START")
                    sessionEvent.toByteArray(Charsets.UTF_8)

                }
            }

            15-> {
                (target as ConfigCallback).invoke(o)
            }
            16-> {
                (target  as UploadResultHandler).invoke(o)
            }

            else -> {
                val usageSource = target  as e2_2
                return C2.c(usageSource, o as UsageStatsManager?)
            }
        }

    }

}
