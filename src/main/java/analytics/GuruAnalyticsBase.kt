package analytics

import android.content.Context
import app.logging.FileLogTree
import java.io.File

/** Log-file side of the analytics SDK. */
object GuruAnalyticsBase {
    /** Zips the analytics log directory; null when that fails. */
    fun callZipLogs(context: Context): File? = FileLogTree(context.applicationContext, true).compressLogs()
}
