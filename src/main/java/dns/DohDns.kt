package dns

import android.content.Context
import java.io.File
import java.net.InetAddress
import java.net.UnknownHostException
import okhttp3.Cache
import okhttp3.Dns
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.dnsoverhttps.DnsOverHttps

/**
 * DNS over HTTPS with its answers cached in the app's cache dir; names it can't or won't resolve
 * (private ones such as localhost, or any while DoH is unreachable) go to the system resolver.
 */
class DohDns(private val context: Context) : Dns {
    private val doh: Dns by lazy {
        val client = OkHttpClient.Builder().cache(Cache(File(context.cacheDir, "dnscache"), 10 * 1024 * 1024L)).build()
        DnsOverHttps.Builder().client(client)
            .url("https://dns.google/dns-query".toHttpUrl())
            .bootstrapDnsHosts(InetAddress.getByName("8.8.4.4"), InetAddress.getByName("8.8.8.8"))
            .build()
    }

    override fun lookup(hostname: String): List<InetAddress> = try {
        doh.lookup(hostname)
    } catch (e: UnknownHostException) {
        Dns.SYSTEM.lookup(hostname)
    }
}
