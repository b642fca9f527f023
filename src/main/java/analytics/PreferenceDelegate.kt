/*
 * Backs AnalyticsStore properties with stored preferences, consulting the shared
 * AnalyticsStore.cache before the store's preferences. Writes update that cache first, then hand
 * the value to PreferenceSaver.
 */
package analytics

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KClass
import kotlin.reflect.KProperty

/** One stored preference of AnalyticsStore: key [c_3] of type [d], [default] when unset. */
class PreferenceDelegate(@JvmField val d: KClass<*>, @JvmField val c_3: String, private val default: () -> Any?) :
    ReadWriteProperty<AnalyticsStore, Any?> {

    override fun getValue(thisRef: AnalyticsStore, property: KProperty<*>): Any? {
        // A cached non-null value returns without reading the preferences.
        AnalyticsStore.cache[c_3]?.let { return it }
        val prefs = thisRef.preferences
        // An unset key yields the default, which is not cached.
        if (!prefs.contains(c_3)) return default()
        // The read is chosen by the type's simple name; any name besides the four listed is read
        // as Boolean.
        return when (d.simpleName) {
            "String" -> prefs.getString(c_3, null)
            "Int" -> prefs.getInt(c_3, 0)
            "Long" -> prefs.getLong(c_3, 0L)
            "Float" -> prefs.getFloat(c_3, 0f)
            else -> prefs.getBoolean(c_3, false)
        }?.also { AnalyticsStore.cache[c_3] = it }
    }

    override fun setValue(thisRef: AnalyticsStore, property: KProperty<*>, value: Any?) {
        if (value != null) AnalyticsStore.cache[c_3] = value
        PreferenceSaver(value, this, thisRef)(thisRef.preferences)
    }
}
