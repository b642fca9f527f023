/*
 * Builds Retrofit clients for the dynamic-link server and for a DNS-over-HTTPS lookup API, plus
 * helpers that ApiInterceptor uses. createApi chains application interceptors in the order they
 * are added. RequestValidationInterceptor runs first and can answer without calling later ones,
 * then a_2, then ApiInterceptor(0), with logging only on the test server. bestLatency and
 * errorResponse are shared state and helpers read and called from ApiInterceptor.
 */
package callelix

import android.content.Context
import dns.DnsApi
import dns.DohDns
import java.util.concurrent.TimeUnit
import app.rennorex.GsonHolder
import logging.LogLevel
import logging.LoggingInterceptor
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object DynamicLinksClient {

    var useTestServer = false

    @Volatile
    var cachedApi: ApiHolder? = null

    fun getApi(context: Context): DynamicLinkApi = synchronized(this) {
        // Under the object's lock, returns the api held in cachedApi when present, otherwise
        // builds a new one without storing it.
        cachedApi?.api ?: this::createApi.invoke(context)
    }

    fun createApi(context: Context): DynamicLinkApi {
        var server = "https://dynamiclinks.example"
        if (useTestServer) {
            server = "https://test.dynamiclinks.example"
        }

        // The dynamiclinks.server system property overrides both defaults; useTestServer must be
        // set before createApi is called to take effect.
        val builder = Retrofit.Builder().baseUrl(System.getProperty("dynamiclinks.server") ?: server)
        val client = OkHttpClient.Builder()
            .dispatcher(Dispatcher().apply {
                maxRequests = 128
                maxRequestsPerHost = 10
            })
            .dns(DohDns(context))
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(RequestValidationInterceptor())
            .addInterceptor(com.vungle.ads.internal.network.a_2(context, 1))
            .addInterceptor(ApiInterceptor(0))
        // Added last, the logger sees the request after the other interceptors have added their
        // headers.
        if (useTestServer) client.addInterceptor(createLoggingInterceptor())
        builder.client(client.build())
            .addConverterFactory(GsonConverterFactory.create(GsonHolder.gson))

        // createAsync enqueues calls on OkHttp's dispatcher, so subscribing does not block the
        // subscribing thread.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())

        return builder.build()
            .create(DynamicLinkApi::class.java)
    }

    @Volatile
    var dnsApi: DnsApi? = null
    fun createDnsApi(context: Context): DnsApi {
        val builder = Retrofit.Builder().baseUrl("https://dns.google.com/")
        val client = OkHttpClient.Builder().addInterceptor(com.vungle.ads.internal.network.a_2(context, 1))
        // This client always logs, unlike the dynamic-link client.
        client.addInterceptor(createLoggingInterceptor())
        builder.client(client.build())
            .addConverterFactory(GsonConverterFactory.create(GsonHolder.gson))

        return builder.build().create(DnsApi::class.java)
    }

    fun createLoggingInterceptor() = LoggingInterceptor(com.google.android.material.datepicker.c(1).apply {
        g = LogLevel.BASIC
        b = 4
        e = "DynamicLinksRequest"
        f = "DynamicLinksResponse"
    })

    /**
     * Starting at Long.MAX_VALUE makes the first measured latency always replace it.
     */
    var bestLatency = Long.MAX_VALUE
    fun errorResponse(resp: Response): Response {
        //{"code":0,"msg":"","data":null}
        val responseString =
            """{"code": ${resp.code}, "msg": "${resp.message}", "data": null}"""
        val responseBody = responseString.toResponseBody(null)
        // The original response is closed before its body is replaced; a 404 "Not Found" becomes
        // status 1 with {"code": 404, "msg": "Not Found", "data": null}.
        resp.close()
        return resp.newBuilder()
            .code(1)
            .body(responseBody)
            .build()
    }
}
