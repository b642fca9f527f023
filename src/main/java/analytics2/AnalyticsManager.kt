/*
 * Holds process-wide analytics settings and builds the Retrofit clients that use them.
 * getEventSink lazily creates one AnalyticsClient under a lock and caches it in analytics. Once
 * that client is cached, later clients reuse its api, so changes to dnsMode or debugEnabled no
 * longer take effect. updateDnsServers pushes new hosts into the shared CompositeDns and into
 * dnsServers for FallbackDns built later.
 */
package analytics2

import analytics.AnalyticsPrefs
import android.content.Context
import android.net.Uri
import app.network.CronetInterceptor
import dns.CompositeDns
import dns.DnsApi
import dns.FallbackDns
import dns.GoogleDns
import dns.StaticHostDns
import dns.DohDns
import logtree.Logger2
import okhttp3.logging.HttpLoggingInterceptor
import callelix.ApiInterceptor
import json.GsonFactory
import okhttp3.Dispatcher
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

object AnalyticsManager {

    val interceptors = LinkedHashMap<String, String>()

    @Volatile
    var analytics: AnalyticsClient? = null

    var dnsMode: Int = 0
    var dnsServers: List<String>? = null
    /**
     * DnsServiceFactory builds this on first access; it is then shared by apis built with dnsMode
     * 1 and by updateDnsServers.
     */
    val dnsLazy: Lazy<CompositeDns> = lazy(DnsServiceFactory)

    var debugEnabled: Boolean = false

    var lastFlushTime: Long = Long.MAX_VALUE

    fun createLogInterceptor(): HttpLoggingInterceptor {
        // logs each request and response line under the "AnalyticsRequest" tag
        return HttpLoggingInterceptor { Logger2.tag("AnalyticsRequest").i(it) }.setLevel(HttpLoggingInterceptor.Level.BASIC)
    }

    fun createDnsApi(context: Context): DnsApi {
        return Retrofit.Builder()
                .baseUrl(GoogleDns.baseUrl)
                .client(OkHttpClient.Builder()
                        .connectTimeout(90, TimeUnit.SECONDS)
                        .readTimeout(90, TimeUnit.SECONDS)
                        .writeTimeout(90, TimeUnit.SECONDS)
                        .addInterceptor(createLogInterceptor())
                        .build())
                .addConverterFactory(GsonConverterFactory.create(GsonFactory.getGson()))
                .build()
                .create(DnsApi::class.java)
    }

    fun createApi(context: Context, url: String): AnalyticsApi {
        return Retrofit.Builder()
                .baseUrl(url)
                .client(OkHttpClient.Builder()
                        .dispatcher(Dispatcher().apply {
                            // Allows 128 concurrent calls overall but only 5 to one host; further
                            // calls wait in this dispatcher's queue.
                            maxRequests = 128
                            maxRequestsPerHost = 5
                        })
                        .dns(
                                when (dnsMode) {
                                    // Mode 1 shares the lazy CompositeDns and mode 2 builds a new
                                    // DohDns per api. Any other value, including the default 0,
                                    // uses FallbackDns with the current dnsServers.
                                    1 -> dnsLazy.value
                                    2 -> DohDns(context)
                                    else -> FallbackDns(context, dnsServers)
                                }
                        )
                        .connectTimeout(90, TimeUnit.SECONDS)
                        .readTimeout(90, TimeUnit.SECONDS)
                        .writeTimeout(90, TimeUnit.SECONDS)
                        .addInterceptor(ApiInterceptor(1))
                        .addInterceptor(createLogInterceptor())
                        .apply {
                            // The Cronet interceptor goes after ApiInterceptor and logging, and
                            // only when debugEnabled is true at build time.
                            if (debugEnabled) addInterceptor(CronetInterceptor())
                        }
                        .build()
                )
                .addConverterFactory(GsonConverterFactory.create(GsonFactory.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createAsync())
                .build()
                .create(AnalyticsApi::class.java)
    }

    /**
     * The base URL comes from uri first, then a non-empty uploadEventBaseUrl from AnalyticsPrefs,
     * then the built-in default. Each call returns a new AnalyticsClient.
     */
    fun getAnalytics(context: Context, uri: Uri?): AnalyticsClient {
        val baseUrl =
                uri?.toString() ?: AnalyticsPrefs.getInstance(context).uploadEventBaseUrl.takeIf { !it.isNullOrEmpty() } ?: "https://collect.saas.example/"

        // When analytics is already cached, its api is shared and baseUrl goes unused.
        synchronized(this) {
            return AnalyticsClient().apply {
                this.api = analytics?.api ?: createApi(context, baseUrl)
            }
        }
    }

    fun getEventSink(context: Context, uri: Uri?): EventSink {
        synchronized(this) {
            var client = analytics
            // Calling getAnalytics while holding this lock is allowed because JVM monitors are
            // reentrant. After the first call, the cached client is returned and uri is ignored.
            if (client == null) {
                client = getAnalytics(context, uri)
                analytics = client
            }
            return client
        }
    }

    @Synchronized
    fun updateDnsServers(servers: List<String>?) {
        // Reading dnsLazy.value forces the CompositeDns to be built. Hosts change only when they
        // differ from customHosts, and hostListDns is expected to hold a StaticHostDns.
        if (dnsLazy.value.customHosts != servers) {
            (dnsLazy.value.hostListDns.value as StaticHostDns).hosts = servers
        }
        // This is stored in every case, so FallbackDns instances built later see the new list.
        dnsServers = servers
    }

}
