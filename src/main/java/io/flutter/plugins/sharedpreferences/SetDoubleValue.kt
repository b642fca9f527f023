/*
 * Stores a double under the given key in the plugin context's preferences data store, suspending
 * until the edit completes.
 */
package io.flutter.plugins.sharedpreferences

import androidx.datastore.preferences.core.edit

public suspend fun setDoubleValue(
  key: String,
  plugin: SharedPreferencesPlugin,
  value: Double,
) {
  val doubleKey = androidx.datastore.preferences.core.doublePreferencesKey(key)
  getSharedPreferencesDataStore(plugin.context).edit {
    it[doubleKey] = value
  }
}
