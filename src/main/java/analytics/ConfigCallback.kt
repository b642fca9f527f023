/*
 * Bundles several small callbacks into one Function1 class, choosing the behaviour by function and
 * reading its context from arg. The cases remove a preference key, flag disk-cache IO errors,
 * react to a session being marked active and filter a list by a flag. Others top up foreground
 * time, switch the network client on a flag, and check a list of network names.
 */
package analytics

import android.content.SharedPreferences
import android.os.SystemClock
import cache.DiskCache
import network.NetworkMonitor as ConnectivityMonitor
import events.DiagnosticEvent
import events.EventDispatcher
import helpers.onSessionActive
import logtree.Logger2
import network.OkHttpClientProvider
import session.SessionInfo
import analytics.engine.EventEngine
import analytics.engine.ForegroundTimer
import analytics.engine.PeriodicUploader
import java.io.IOException

internal class ConfigCallback(private val arg: Any?, private val function: Int) : Function1<Any, Any?> {
    override fun invoke(result: Any): Any? {
        return when (function) {
            0 -> {
                (result as SharedPreferences).edit().remove((arg as PreferenceDelegate).c_3 as String).commit()
                Unit
            }

            1 -> {
                result as IOException
                (arg as DiskCache).hasIoErrors = true
                Unit
            }
            
            2 -> {
                Logger2.d("active success! ${result as Boolean}")
                onSessionActive(arg as SessionInfo)
                EventDispatcher.instance.dispatch(DiagnosticEvent.EVENT_SESSION_ACTIVE, null)
                EventEngine.isSessionReported = true
                Unit
            }

            3 -> {
                if (result as Boolean) arg as List<*> else emptyList<Any>()
            }

            4 -> {
                result as Long
                val timer = arg as ForegroundTimer
                val elapsedRealtime = SystemClock.elapsedRealtime()
                // Gaps under 60 000 ms are added to foreground time and become the new reference
                // point. For example, a refresh 45 000 ms after the last one adds 45 000 ms. One
                // 90 000 ms later adds nothing and restarts the timer instead.
                val elapsed = elapsedRealtime - timer.lastRefreshTime.get()
                Logger2.tag("FgHelper").i("refresh: $elapsed")
                if (elapsed < 60000L) {
                    timer.analyticsPreferences.addForegroundTime(elapsed)
                    timer.lastRefreshTime.set(elapsedRealtime)
                } else {
                    timer.restart(elapsedRealtime)
                }
                Unit
            }

            5 -> {
                if (result as Boolean) {
                    (arg as PeriodicUploader).setParameter("guru_anm", "cronet")
                    OkHttpClientProvider.enableCronet = true
                }
                Unit
            }

            else -> {
                // Returns true when result contains wifi, mobile or ethernet.
                result as List<*>
                arg as ConnectivityMonitor
              
                (result.contains(element = "wifi") || result.contains(element = "mobile") || result.contains(element = "ethernet"))
            }
        }
    }
}
