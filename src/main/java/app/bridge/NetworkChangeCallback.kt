/*
 * Forwards ConnectivityManager network events to a single target, with kind choosing both the
 * target's type and what each event does. Kind 0 passes availability as a boolean to the target's
 * F, kind 1 reconnects a ConnectionHolder's client and kind 2 reports to
 * AdapterRegistry.onNetworkChanged. Kind 3 publishes capability lists through a NetworkMonitor and
 * logs them. Events that a kind does not handle go to the base class.
 */
package app.bridge

import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import app.connection.ConnectionHolder
import app.network.NetworkMonitor
import app.adapter.AdapterRegistry
import app.logging.Logger2
import com.google.firebase.messaging.w_2
import com.unity3d.services.ads.a_2
import android.os.Handler

class NetworkChangeCallback(val target: Any, val kind: Int) : ConnectivityManager.NetworkCallback() {
    override fun onAvailable(network: Network) {
        when (this.kind) {
            0 -> (this.target as w_2).F(true)
            1 -> (this.target as ConnectionHolder).client.reconnect()
            2 -> {
                val registry = this.target as AdapterRegistry
                AdapterRegistry.onNetworkChanged(registry, network, true)
            }
            else -> {
                val monitor = this.target as NetworkMonitor
                val list = NetworkMonitor.capabilityList((monitor.connectivityManager.value as ConnectivityManager).getNetworkCapabilities(network))
                monitor.networkSubject.onNext(list)
                Logger2.tag("Connectivity").log("onAvailable:$list")
            }
        }
    }

    override fun onBlockedStatusChanged(network: Network, blocked: Boolean) {
        when (this.kind) {
            1 -> {
                // Reconnects only when the network becomes unblocked; a network that becomes
                // blocked is ignored.
                if (!blocked) {
                    (this.target as ConnectionHolder).client.reconnect()
                }
            }
            else -> super.onBlockedStatusChanged(network, blocked)
        }
    }

    override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
        when (this.kind) {
            3 -> {
                val monitor = this.target as NetworkMonitor
                val list = NetworkMonitor.capabilityList(networkCapabilities)
                monitor.networkSubject.onNext(list)
                val id = "Connectivity"
                Logger2.tag(id).log("onCapabilitiesChanged:$list")
            }
            else -> super.onCapabilitiesChanged(network, networkCapabilities)
        }
    }

    override fun onLost(network: Network) {
        when (this.kind) {
            0 -> (this.target as w_2).F(false)
            2 -> {
                val registry = this.target as AdapterRegistry
                AdapterRegistry.onNetworkChanged(registry, network, false)
            }
            // Does not publish at once; it posts a task on the monitor's handler to run 500 ms
            // later and logs the loss.
            3 -> {
                val monitor = this.target as NetworkMonitor
                val task = a_2(monitor, 25)
                (monitor.handler.value as Handler).postDelayed(task, 500L)
                Logger2.tag("Connectivity").log("onLost")
            }
            else -> super.onLost(network)
        }
    }
}
