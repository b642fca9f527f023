/*
 * Function0 used as a lazy initializer: kind 0 builds a GoogleDns, and any other kind builds an
 * OkHttp logging interceptor that writes BASIC-level request lines to the DnsRequest logger.
 */
package dns

import logtree.Logger2
import okhttp3.logging.HttpLoggingInterceptor

class DnsLazyFactory(val kind: Int) : Function0<Any> {

    companion object {
        val defaultFactory = DnsLazyFactory(0)
        val loggingFactory = DnsLazyFactory(1)
    }

    override fun invoke(): Any {
        return when (kind) {
            0 -> GoogleDns()
            else -> {
                HttpLoggingInterceptor { Logger2.tag("DnsRequest").i(it) }.setLevel(HttpLoggingInterceptor.Level.BASIC)
            }
        }
    }
}
