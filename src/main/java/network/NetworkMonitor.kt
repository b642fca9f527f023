/*
 * Keeps one process-wide instance built on the application context, and fetches its
 * ConnectivityManager only on first use. transportsOf turns a network's capabilities into
 * transport names.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** The device's connectivity, named by transport ("wifi", "mobile", ...). */
class NetworkMonitor private constructor(context: Context) {
    val connectivityManager: Lazy<ConnectivityManager> =
        lazy { context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager }

    companion object {
        @Volatile
        private var instance: NetworkMonitor? = null

        /**
         * The volatile field lets the fast path skip the lock, and the second check inside it
         * stops two racing callers from building two instances.
         */
        fun getInstance(context: Context): NetworkMonitor = instance ?: synchronized(this) {
            instance ?: NetworkMonitor(context.applicationContext).also { instance = it }
        }

        /** ["none"] without internet capability, else the transports in a fixed order. */
        fun transportsOf(caps: NetworkCapabilities?): List<String> {
            if (caps == null || !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) return listOf("none")
            // A network with several transports lists each of them in this order. For example,
            // Wi-Fi under a VPN gives [wifi, vpn].
            val names = listOf(
                "wifi" to (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI_AWARE)),
                "ethernet" to caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET),
                "vpn" to caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN),
                "mobile" to caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR),
                "bluetooth" to caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH),
            ).filter { it.second }.map { it.first }
            // A network with internet capability but none of these transports gives [other].
            return names.ifEmpty { listOf("other") }
        }
    }
}
