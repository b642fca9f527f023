/*
 * Function object that returns a new CompositeDns per call, used as a lazy initializer.
 */
package analytics2

import dns.CompositeDns

object DnsServiceFactory : () -> CompositeDns {
    override fun invoke(): CompositeDns = CompositeDns()
}
