/*
 * Resolves hostnames for OkHttp only through the DnsApi JSON endpoint, with no system lookup,
 * cache or fallback. The interceptor, client and Retrofit service are chained lazies, so the first
 * lookup builds all three. baseUrl is read only at that moment, so later changes don't reach an
 * instance that has already resolved.
 */
package dns

import json.GsonFactory
import kotlinx.coroutines.runBlocking
import okhttp3.Dns
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import callelix.ApiInterceptor
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

internal class GoogleDns : Dns {
    private val settingsLazy = lazy { ApiInterceptor(0) }
    private val httpClient = lazy {
        OkHttpClient.Builder()
            .connectTimeout(90L, TimeUnit.SECONDS)
            .readTimeout(90L, TimeUnit.SECONDS)
            .writeTimeout(90L, TimeUnit.SECONDS)
            .addInterceptor(settingsLazy.value)
            .build()
    }
    /**
     * Built once per instance under a lock, so concurrent first lookups share a single service.
     */
    private val retrofitService: Lazy<DnsApi> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient.value)
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.getGson()))
            .build()
            .create(DnsApi::class.java)
    }

    companion object {
        /** Base URL of the DNS-over-JSON service; a setting points it elsewhere. */
        @Volatile
        var baseUrl = "https://dns.google.com/"
    }

    /**
     * Blocks the caller until the query returns. It throws UnknownHostException if the answer is
     * missing, holds no A records, or none of them parse.
     */
    override fun lookup(hostname: String): List<InetAddress> {
        // Keep only A records (type 1)
        val aRecords = runBlocking {
            retrofitService.value.resolve(hostname).answer?.filter { it.getType() == 1 }?.mapNotNull { it.getData() }
        }
        if (aRecords != null) {
            if (aRecords.isNotEmpty()) {
                val list = aRecords.mapNotNull {
                    return@mapNotNull runCatching {
                        val bytes = it.split(".").map { part -> part.toInt().toByte() }.toByteArray()
                        InetAddress.getByAddress(bytes)
                    }.getOrNull()
                }
                if (list.isNotEmpty()) {
                    return list
                }
            }
        }
        throw UnknownHostException("Broken Google dns lookup of $hostname")
    }
}
