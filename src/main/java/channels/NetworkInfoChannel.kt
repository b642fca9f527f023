/*
 * Registers the NETWORK_INFO method channel as soon as it is constructed and answers
 * getNetworkInfo with a fresh map read from ConnectivityManager at each call: whether the active
 * network offers internet, its transport type and whether it is metered.
 */
package channels

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

/** The NETWORK_INFO channel: the active network's state, read at each call. */
class NetworkInfoChannel(private val context: Context, messenger: BinaryMessenger) {

    val channel = MethodChannel(messenger, "solitaire.patience.card.games.klondike.free.NETWORK_INFO")

    init {
        channel.setMethodCallHandler { call, result ->
            if (call.method == "getNetworkInfo") {
                result.success(networkInfo())
            } else {
                result.notImplemented()
            }
        }
    }

    private fun networkInfo(): Map<String, Any?> {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Null when there is no active network or its capabilities are unavailable, which gives
        // type "none" and connected false.
        val caps = manager.activeNetwork?.let { manager.getNetworkCapabilities(it) }
        // The first matching transport wins, so a network that reports both Wi-Fi and VPN
        // transports comes out as "wifi".
        val type = when {
            caps == null -> "none"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "cellular"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ethernet"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> "vpn"
            else -> "other"
        }
        // connected needs the internet capability itself, not just an active network.
        return hashMapOf(
            "connected" to (caps?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true),
            "type" to type,
            "metered" to manager.isActiveNetworkMetered,
        )
    }
}
