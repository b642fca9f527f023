/*
 * Resolves host names for OkHttp by trying a fixed chain of providers in order: first the
 * DNS-over-HTTPS resolver, then StaticHostDns, which itself falls back to the system resolver. The
 * providers are built lazily by DnsLazyInitializer and DnsLookupFunction objects that read this
 * instance's lazy fields, so nothing is created until the first lookup. The first provider that
 * returns without an UnknownHostException wins, and each success is logged, stored in SafeRunner
 * and published as a diagnostic event.
 */
package dns

import events.DiagnosticEvent
import events.EventDispatcher
import java.net.InetAddress
import java.net.UnknownHostException
import kotlin.LazyThreadSafetyMode.SYNCHRONIZED
import logtree.Logger2
import okhttp3.Dns
import stats.SafeRunner

class CompositeDns : Dns {

    val customHosts: List<String>? = null
    val dohDns: Lazy<Any> = lazy(SYNCHRONIZED, DohDnsProvider.instance)

    init {
        lazy(SYNCHRONIZED, DnsLazyFactory.defaultFactory)
    }

    val hostListDns: Lazy<Any> = lazy(SYNCHRONIZED, DnsLazyInitializer(this, 0))
    val dnsProviders: Lazy<Any> = lazy(SYNCHRONIZED, DnsLazyInitializer(this, 1))

    @Suppress("UNCHECKED_CAST")
    override fun lookup(hostname: String): List<InetAddress> {
        // Holds only the first UnknownHostException, so the rethrown error comes from the earliest
        // provider that failed; other exception types escape at once.
        var err: UnknownHostException? = null
        (dnsProviders.value as List<*>).forEachIndexed { index, provider ->
            val lookup = provider as Function1<String, Any>
            try {
                val ipList = lookup(hostname) as List<InetAddress>
                Logger2.tag("CompositeDns").log("lookup: $hostname, depth: $index, ipList: $ipList")
                SafeRunner.lastLookupResult = ipList.toString()
                EventDispatcher.instance.dispatch(DiagnosticEvent.EVENT_LOOKUP, "[Composite(${index})]:${ipList}")
                return ipList
            } catch (e: UnknownHostException) {
                // keep the first failure to rethrow if every provider fails
                if (err == null) {
                    err = e
                }
            }
        }
        // Still null here only when the provider list is empty, because each provider either
        // returns or throws.
        if (err == null) {
            err = UnknownHostException("Broken dns lookup of $hostname")
        }
        throw err!!
    }
}
