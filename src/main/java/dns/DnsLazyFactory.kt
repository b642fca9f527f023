package dns

import netlog.HttpLoggingInterceptor
import netlog.LoggingLevel

/**
 * Kind 0 yields GoogleDns. Any other kind yields the logging interceptor.
 */
class DnsLazyFactory(val kind: Int) : Function0<Any> {

    companion object {
        val defaultFactory = DnsLazyFactory(0)
        val loggingFactory = DnsLazyFactory(1)
    }

    override fun invoke(): Any {
        return when (kind) {
            0 -> GoogleDns()
            else -> {
                val options = com.google.android.material.datepicker.c(2)
                options.g = LoggingLevel.BASIC
                options.b = 4
                options.e = "DnsRequest"
                options.f = "DnsResponse"
                HttpLoggingInterceptor(options)
            }
        }
    }
}
