/*
 * Implements OkHttp's Dns as a three-stage chain backed by a persisted address cache. lookup
 * drives the chain. A successful system lookup writes its addresses through cacheAddresses, and
 * lookupGoogle both resolves and writes what it gets. lookupFallbackHosts reads the cache only as
 * the last resort. The cache map is loaded once from AnalyticsPrefs JSON and rewritten there in
 * full whenever one host's list changes.
 */
package dns

import analytics.AnalyticsPrefs
import android.content.Context
import events.DiagnosticEvent
import events.EventDispatcher
import json.GsonFactory
import kotlinx.coroutines.runBlocking
import okhttp3.Dns
import analytics2.AnalyticsManager as DnsApiProvider
import stats.SafeRunner
import java.net.InetAddress
import java.net.UnknownHostException

/**
 * Resolves in a fixed order: system DNS, then the DnsApi over HTTPS, then the configured hosts
 * plus cached addresses. The HTTPS step runs only if system DNS throws UnknownHostException, and the
 * last step if the HTTPS one fails in any way.
 */
internal class FallbackDns(private val context: Context, private val hosts: List<String>?) : Dns {

    @Volatile
    private var service: DnsApi? = null

    // Host-to-addresses cache, restored from the persisted JSON
    private val cache: MutableMap<String, List<String>> by lazy {
        // If fromJson returns null or something that is not a map, an empty HashMap is used
        // instead; the entries' element types are not checked.
        @Suppress("UNCHECKED_CAST")
        GsonFactory.getGson().fromJson(AnalyticsPrefs.getInstance(context).hostAddressJson, HashMap::class.java)
            as? MutableMap<String, List<String>> ?: HashMap()
    }

    private fun parseAddress(dnsString: String): InetAddress? {
        return runCatching {
            val bytes = dnsString.split(".").map { it.toInt().toByte() }.toByteArray()
            InetAddress.getByAddress(bytes)
        }.getOrNull()
    }

    private fun cacheAddresses(hostname: String, addresses: List<String>) {

        val addressesCopy = addresses.toList()

        // Empty lists are skipped, so an existing entry is never replaced by nothing.
        if (addressesCopy.isEmpty()) return
        try {
            // The lock on the map covers the compare, the write and the serialisation together, so
            // a concurrent lookup never persists a half-updated map. Prefs are written only when
            // this host's list actually differs.
            synchronized(cache) {
                val oldAddresses = cache[hostname]?.toList()
                if (addressesCopy.toList() != oldAddresses) {
                    cache[hostname] = addressesCopy
                    AnalyticsPrefs.getInstance(context).hostAddressJson = GsonFactory.getGson().toJson(cache)
                }
            }
        } catch (e: Exception) {
            // Cache failures are reported as ERROR_DNS_CACHE and swallowed, so resolution still
            // returns its result.
            EventDispatcher.instance.dispatch(DiagnosticEvent.ERROR_DNS_CACHE, e.message)
        }
    }

    private fun lookupFallbackHosts(hostname: String): ArrayList<InetAddress> {
        // Configured hosts are tried first, then this hostname's cached addresses. Both are
        // treated as literal IP strings, and any that fail to parse are dropped.
        val hostList: MutableList<String> = hosts?.toMutableList() ?: mutableListOf()
        val cachedHosts = cache[hostname]

        if (!cachedHosts.isNullOrEmpty()) {
            hostList.addAll(cachedHosts)
        }

        if (hostList.isNotEmpty()) {
            val results = ArrayList<InetAddress>()
            hostList.forEach { dnsString ->
                parseAddress(dnsString)?.let {
                    results.add(it)
                }
            }
            if (results.isNotEmpty()) {
                return results
            }
        }
        // Reached when there are no candidates or none of them parse; lookup catches this and
        // reports ERROR_DNS.
        throw UnknownHostException("Broken cache dns lookup of $hostname")
    }

    private fun lookupGoogle(hostname: String): ArrayList<InetAddress> {
        val api: DnsApi = synchronized(this@FallbackDns) {
            service ?: DnsApiProvider.createDnsApi(context).also {
                service = it
            }
        }
        // runBlocking holds the calling OkHttp thread until the HTTPS query finishes; type 1 keeps
        // only A records.
        val dnsStrings = runBlocking {
            api.resolve(hostname).answer?.filter { it.getType() == 1 }?.mapNotNull { it.getData() }
        }
        if (dnsStrings?.isNotEmpty() == true) {
            // Raw answer strings are cached before parsing, so the cache can hold entries that
            // parseAddress later drops.
            cacheAddresses(hostname, dnsStrings)

            val addresses = ArrayList<InetAddress>()
            for (dnsString in dnsStrings) {
                parseAddress(dnsString)?.let {
                    addresses.add(it)
                }
            }
            if (addresses.isNotEmpty()) {
                return addresses
            }
        }
        throw UnknownHostException("Broken Google dns lookup of $hostname")
    }

    override fun lookup(hostname: String): List<InetAddress> {
        var list: List<InetAddress>
        try {
            // Only UnknownHostException starts the fallback chain; any other exception from the
            // system resolver propagates unchanged.
            list = Dns.SYSTEM.lookup(hostname)
            cacheAddresses(hostname, list.map { it.hostAddress })
        } catch (e: UnknownHostException) {
            try {
                // Any failure here, including network or conversion errors from the API, moves on
                // to the configured and cached addresses.
                list = lookupGoogle(hostname)
            } catch (e: Exception) {
                try {
                    list = lookupFallbackHosts(hostname)
                } catch (e: UnknownHostException) {
                    EventDispatcher.instance.dispatch(DiagnosticEvent.ERROR_DNS, e.message)
                    // The original message travels only with the ERROR_DNS event; callers see this
                    // new message instead.
                    throw UnknownHostException("Broken remote config lookup of $hostname")
                }
            }
        }
        // All three stages reach this point on success, so the recorded result and EVENT_LOOKUP do
        // not show which stage answered.
        SafeRunner.lastLookupResult = list.toString()
        EventDispatcher.instance.dispatch(DiagnosticEvent.EVENT_LOOKUP, "[Custom]:$list")
        return list
    }
}
