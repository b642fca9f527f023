/*
 * Adds shared headers to outgoing requests and folds network outcomes into responses, choosing its
 * behaviour by mode. Mode 0 copies AppConfig.headers and adds an X-DEVICE-INFO header built from
 * AppConfig.emptyCache, then tracks the lowest half round trip in DynamicLinksClient.bestLatency.
 * It buffers successful bodies, hands other statuses to DynamicLinksClient.errorResponse, and
 * turns exceptions into a synthetic response. Every other mode adds event headers, uses the server
 * Date header to set AdUnitSelector.timeOffset, and reports exceptions before rethrowing them.
 */
package callelix

import ads.AdUnitSelector
import analytics2.AnalyticsManager
import android.os.SystemClock
import app.settings.AppConfig
import events.DiagnosticEvent
import java.net.URLEncoder
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import events.EventDispatcher

/**
 * add common req header etc.
 */
class ApiInterceptor(val mode: Int) : Interceptor {
    /**
     * Only 0 selects the first branch; any other value, including negatives, takes the event
     * branch.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        when (mode) {
            0 -> {
                val request = chain.request()
                val startTs = SystemClock.elapsedRealtime()

                var newRequest = request.newBuilder().apply {
                    AppConfig.headers.forEach {
                        addHeader(it.key, it.value)
                    }
                }
                (AppConfig.emptyCache.value ?: HashMap()).map { "${it.key}=${(it.value ?: "").encode()}" }.joinToString(";").run {
                    // Each entry becomes key=URL-encoded value, and entries are joined with ';',
                    // so {a=1, b="x y"} gives "a=1;b=x+y"; a null map still adds the header with
                    // an empty value, and a null value encodes as an empty string.
                    newRequest = newRequest.addHeader("X-DEVICE-INFO", this)
                }
                val builtRequest = newRequest.build()

                return try {
                    chain.proceed(builtRequest).let { resp ->
                        val rtt = (SystemClock.elapsedRealtime() - startTs) / 2
                        // The elapsed time is halved as a one-way estimate (120 ms gives 60), and
                        // only a response with a parseable Date header counts; the field keeps the
                        // minimum seen.
                        resp.headers?.getDate("Date")?.let {
                            if (rtt < DynamicLinksClient.bestLatency) {
                                DynamicLinksClient.bestLatency = rtt
                            }
                        }
                        when {
                            resp.isSuccessful -> {
                                val body = resp.body
                                // string() reads the whole body and closes it, so the body is
                                // rebuilt from that string with the same content type for later
                                // readers; body!! is reached only when the string is non-null.
                                val responseString = body?.string()
                                val responseBody = responseString?.toResponseBody(body!!.contentType())
                                resp.newBuilder().body(responseBody).build()
                            }
                            else -> {
                                // Non-2xx statuses are turned into a JSON error body with status
                                // code 1.
                                DynamicLinksClient.errorResponse(resp)
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Callers receive a status-1 response with a code -1 JSON body instead of an
                    // exception.
                    val resp =
                        """{"code": -1, "msg": "${e.message}", "data": null}""".toResponseBody()
                    Response.Builder()
                        .code(1)
                        .request(builtRequest)
                        .protocol(Protocol.HTTP_1_1)
                        .message(e.message.toString())
                        .body(resp)
                        .build()
                }
            }
            else -> {
                val request = chain.request()
                val startTs = SystemClock.elapsedRealtime()

                val newRequest = request.newBuilder().apply {
                    addHeader("Content-Encoding", "gzip")
                    addHeader("x_event_type", "event")
                    AnalyticsManager.interceptors.forEach {
                        addHeader(it.key, it.value)
                    }
                }.build()

                return try {
                    val resp = chain.proceed(newRequest)
                    val rtt = (SystemClock.elapsedRealtime() - startTs) / 2
                    resp.headers?.getDate("Date")?.let {
                        if (rtt < AnalyticsManager.lastFlushTime) {
                            // Offset is server time plus one-way delay minus the local clock;
                            // adding elapsedRealtime later gives an estimated server time, e.g.
                            // Date 1,000,000, rtt 50, clock 200 gives 999,850; lastFlushTime holds
                            // the best rtt so far.
                            AdUnitSelector.timeOffset =
                                it.time + rtt - SystemClock.elapsedRealtime()
                            AnalyticsManager.lastFlushTime = rtt
                        }
                    }
                    resp
                } catch (e: Exception) {
                    // The failure is reported and then rethrown, so the caller still sees it.
                    EventDispatcher.getInstance().dispatch(DiagnosticEvent.ERROR_API, e.message)
                    throw e
                }
            }
        }
    }
}

// URL-encodes the value, as UTF-8 when that charset is available.
private fun String.encode(): String =
    if (Charset.isSupported("UTF-8")) URLEncoder.encode(this, "UTF-8") else URLEncoder.encode(this)
