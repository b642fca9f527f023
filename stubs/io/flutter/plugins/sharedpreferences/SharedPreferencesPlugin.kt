// Stand-in for the shared_preferences_android plugin's DataStore part (outside code: a Flutter plugin).
package io.flutter.plugins.sharedpreferences

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import java.io.File

class SharedPreferencesPlugin(val context: Context)

private var dataStore: DataStore<Preferences>? = null

/** One store per process, as DataStore allows one per file. */
@Synchronized
fun getSharedPreferencesDataStore(context: Context): DataStore<Preferences> =
    dataStore ?: PreferenceDataStoreFactory.create {
        File(context.filesDir, "datastore/FlutterSharedPreferences.preferences_pb")
    }.also { dataStore = it }
