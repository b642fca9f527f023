package analytics.engine

import android.content.Context
import androidx.savedstate.a_2

class ComponentHolder(context: Context) {
  /**
   * ForegroundTimer is built on first access of value, not when the holder is constructed.
   */
  val storageAccessor: Lazy<Any> = lazy(StorageFactory(context, 0))
  val componentFactory = a_2(this, 3)
}
