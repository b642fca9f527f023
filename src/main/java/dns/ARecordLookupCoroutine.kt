/*
 * Resolves a host through DnsApi and keeps the data strings of type 1 (A record) answers, or
 * returns null when the response has no answer list.
 */
package dns

suspend fun DnsApi.lookupARecords(host: String): List<String>? {
    return this.resolve(host).answer
        ?.toMutableList()
        ?.filter {
            val type = it.getType()
            type == 1
        }?.mapNotNull {
            it.getData()
        }
}
