/*
 * Lazy initializer for CompositeDns: index 0 builds the StaticHostDns holding the owner's
 * customHosts, and any other index builds the ordered provider list, with DoH first and static
 * hosts second.
 */
package dns

class DnsLazyInitializer(val owner: CompositeDns, val index: Int) : Function0<Any> {

    override fun invoke(): Any {
        return when (index) {
            0 -> {
                StaticHostDns().apply {
                    hosts = owner.customHosts
                }
            }
            else -> {
                listOf(
                    DnsLookupFunction(owner, 0),
                    DnsLookupFunction(owner, 1),
                )
            }
        }
    }
}
