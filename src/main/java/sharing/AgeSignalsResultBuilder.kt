package sharing

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import dev.fluttercommunity.plus.share.SharePlusPendingIntent
import share.ShareActivityResultListener
import java.io.File

/**
 * The share worker: builds the chooser for text or files and starts it for a result, so that
 * [manager] can answer the waiting call with the target the user chose.
 */
class AgeSignalsResultBuilder(
    private val context: Context,
    var activity: Activity?,
    private val manager: ShareActivityResultListener
) {
    fun share(text: String, subject: String?) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        if (subject != null) intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        startChooser(intent)
    }

    fun shareFiles(paths: List<*>, text: String?, mimeTypes: List<*>?, subject: String?) {
        // Files are copied into the cache folder that the file provider serves.
        val folder = File(context.cacheDir, "share_plus")
        folder.deleteRecursively()
        folder.mkdirs()
        val uris = ArrayList(paths.map {
            val copy = File(it as String).copyTo(File(folder, File(it).name), true)
            FileProvider.getUriForFile(context, context.packageName + ".flutter.share_provider", copy)
        })
        val types = mimeTypes?.filterIsInstance<String>().orEmpty()
        val intent = if (uris.size == 1) {
            Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris[0])
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        }
        intent.type = commonType(types)
        if (text != null) intent.putExtra(Intent.EXTRA_TEXT, text)
        if (subject != null) intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startChooser(intent)
    }

    /** One type when all agree, "base/star" when only the base agrees, else any type. */
    private fun commonType(types: List<String>): String {
        if (types.isEmpty()) return "*/*"
        if (types.all { it == types[0] }) return types[0]
        val base = types[0].substringBefore('/')
        return if (types.all { it.substringBefore('/') == base }) "$base/*" else "*/*"
    }

    private fun startChooser(intent: Intent) {
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or
            (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0)
        val chosen = PendingIntent.getBroadcast(context, 0, Intent(context, SharePlusPendingIntent::class.java), flags)
        val chooser = Intent.createChooser(intent, null, chosen.intentSender)
        val current = activity
        if (current != null) {
            current.startActivityForResult(chooser, 22643)
        } else {
            // Without an activity no result comes back, so the waiting call is told at once.
            manager.pendingResult?.success("dev.fluttercommunity.plus/share/unavailable")
            manager.reset()
            context.startActivity(chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
