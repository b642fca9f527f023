/*
 * Answers every lookup from a fixed list of dotted IPv4 strings, whatever host name is asked for,
 * and defers to the system resolver when the list is null or no entry parses.
 */
package dns

import java.net.InetAddress
import okhttp3.Dns

class StaticHostDns : Dns {

    var hosts: List<String>? = null

    override fun lookup(hostname: String): List<InetAddress> {
        val list: List<InetAddress>? = hosts?.mapNotNull {
            runCatching {
                // Each part goes through Int and then Byte, so "200" becomes -56, which has the
                // same bit pattern. Non-numeric parts, or a part count that getByAddress rejects,
                // make runCatching drop the entry.
                val splits = it.split(".").map { it.toInt().toByte() }
                InetAddress.getByAddress(splits.toByteArray())
            }.getOrNull()
        }
        if (list != null && list.isNotEmpty()) {
            return list
        }
        return Dns.SYSTEM.lookup(hostname)
    }
}
