/*
 * Builds storage for an app context by kind: 0 a ForegroundTimer, 1 AnalyticsPrefs, 2 a log
 * directory, 3 the secondary DataStore file, and anything else the primary one.
 */
package analytics.engine

import analytics.AnalyticsPrefs
import android.content.Context
import android.os.Environment
import androidx.datastore.preferences.preferencesDataStoreFile
import storage.DataStoreNames
import java.io.File

internal class StorageFactory(private val appContext: Context, private val kind: Int) : Function0<Any> {

  override fun invoke(): Any {
    when (kind) {
      0 -> return ForegroundTimer(appContext)
      1 -> return AnalyticsPrefs.getInstance(appContext)
      2 -> {
        // Uses external app storage only when it is mounted and not removable; otherwise uses
        // internal filesDir.
        val base = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState() && !Environment.isExternalStorageRemovable()) {
          appContext.getExternalFilesDir(null)
        } else {
          appContext.filesDir
        }
        val dir = File(base, "guru_analytics/logs")
        // The result of mkdirs is ignored; it also returns false when the directory already
        // exists.
        dir.mkdirs()
        return dir
      }

      3 -> return appContext.preferencesDataStoreFile(DataStoreNames.secondary)
      else -> return appContext.preferencesDataStoreFile(DataStoreNames.primary)
    }
  }
}
