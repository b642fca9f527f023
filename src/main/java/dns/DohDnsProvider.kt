/*
 * Builds the DNS-over-HTTPS resolver that CompositeDns tries first. It queries Google's public DoH
 * endpoint through an OkHttp client whose HTTP cache is a 10 MB directory named dnscache in the
 * JVM temp directory.
 */
package dns

import java.io.File
import java.net.InetAddress
import okhttp3.Cache
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.dnsoverhttps.DnsOverHttps

class DohDnsProvider : Function0<Any> {

    companion object {
        val instance = DohDnsProvider()
    }

    override fun invoke(): Any {
        val cacheSize = 10 * 1024 * 1024L // 10MB
        val cache = Cache(File(System.getProperty("java.io.tmpdir"), "dnscache"), cacheSize)
        val client = OkHttpClient.Builder().cache(cache).build()
        return DnsOverHttps.Builder().client(client)
            .url("https://dns.google/dns-query".toHttpUrl())
            .bootstrapDnsHosts(InetAddress.getByName("8.8.4.4"), InetAddress.getByName("8.8.8.8"))
            .build()
    }
}
