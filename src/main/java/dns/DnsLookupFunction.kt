/*
 * One step of the CompositeDns chain: index 0 resolves through the owner's DoH resolver, and any
 * other index resolves through its StaticHostDns, creating that lazy value on first use.
 */
package dns

import okhttp3.Dns

class DnsLookupFunction(val owner: CompositeDns, val index: Int) : Function1<String, Any> {

    override fun invoke(hostname: String): Any {
        return when (index) {
            0 -> (owner.dohDns.value as Dns).lookup(hostname)
            else -> {
                (owner.hostListDns.value as StaticHostDns).lookup(hostname)
            }
        }
    }
}
