/*
 * Supplies EventEngine dependencies lazily: kind 0 yields the NetworkMonitor for the session
 * context, and any other kind yields AnalyticsPrefs.
 */
package analytics.engine

import analytics.AnalyticsPrefs
import network.NetworkMonitor

internal class LazyDependency(private val session: EventEngine, private val kind: Int) : Function0<Any?> {

  override fun invoke(): Any? {
    if (kind == 0) {
      return NetworkMonitor.getInstance(session.context)
    }
    return AnalyticsPrefs.getInstance(session.context)
  }
}
