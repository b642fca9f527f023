/*
 * Holds per-context components: a store built lazily by StorageFactory kind 0, and prefs fetched
 * again on every read.
 */
package analytics.engine

import analytics.AnalyticsPrefs
import android.content.Context
import androidx.savedstate.a_2

class ComponentHolder(private val context: Context) {
  val lazyStore: Lazy<Any> = lazy(StorageFactory(context, 0))
  val prefs get() = StorageFactory(context, 1)() as AnalyticsPrefs
  val componentFactory = a_2(this, 3)
}
