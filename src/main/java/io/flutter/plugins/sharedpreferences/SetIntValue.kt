/*
 * Writes a Long under a long-typed preferences key, so values beyond the Int range are kept.
 */
package io.flutter.plugins.sharedpreferences

import androidx.datastore.preferences.core.edit

suspend fun setIntValue(
  key: String,
  plugin: SharedPreferencesPlugin,
  value: Long,
) {
  val intKey = androidx.datastore.preferences.core.longPreferencesKey(key)
  getSharedPreferencesDataStore(plugin.context).edit {
    it[intKey] = value
  }
}
