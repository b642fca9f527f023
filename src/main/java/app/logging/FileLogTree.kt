/*
 * Writes LogTree output to rotating java.util.logging files in a directory obtained lazily from
 * StorageFactory, and can zip that directory. Messages at the custom level go to the "event"
 * logger, and all others, tagged and trimmed, go to the "main" logger; the loggers, their handlers
 * and the directory are all created on first use.
 */
package app.logging

import android.content.Context
import android.os.Environment
import analytics.engine.StorageFactory
import archive.addToZip
import archive.entryName
import logtree.LogTree
import logtree.Logger2
import streams.closeQuietly
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.logging.FileHandler
import java.util.logging.Level
import java.util.logging.Logger
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

class FileLogTree(
    context: Context,
    private val useParentHandlers: Boolean,
) : LogTree() {
    /**
     * The cast throws ClassCastException when the factory's result is not a File.
     */
    private val logDirectory by lazy { StorageFactory(context, 2)() as File }
    private val verboseLevel = LogLevel(0)

    override fun log(priority: Int, tag: String?, message: String) {
        // Entries at the custom level go to the event log, everything else to the main log.
        if (priority == verboseLevel.intValue()) {
            eventLogger.log(verboseLevel, message)
        } else {
            val level = when {
                // 5 maps to WARNING, 6 and above to SEVERE, and lower values to INFO, e.g. 3 gives
                // INFO and 7 gives SEVERE.
                priority == 5 -> Level.WARNING
                priority >= 6 -> Level.SEVERE
                else -> Level.INFO
            }
            // A null tag adds nothing; tag "Net" and message " up\n" give "[Net] up".
            val renderedTag = tag?.let { "[$it] " }.orEmpty()
            logger.log(level, "$renderedTag${message.trim()}")
        }
    }

    private val logger by lazy {
        Logger.getLogger("main").apply {
            Result.runCatching {
                // Rotates over up to 7 files of 10,485,760 bytes each, appending to existing ones;
                // if creation fails, the shared named logger is returned with no handler and
                // useParentHandlers unchanged.
                FileHandler("${logDirectory.path}/main.log", 10 * 1024 * 1024, 7, true)
            }.onSuccess { handler ->
                handler.formatter = TimestampFormatter(0)
                useParentHandlers = this@FileLogTree.useParentHandlers
                addHandler(handler)
            }
        }
    }

    private val eventLogger by lazy {
        Logger.getLogger("event").apply {
            Result.runCatching {
                // Same setup as the main logger, but with up to 5 event.dat files.
                FileHandler("${logDirectory.path}/event.dat", 10 * 1024 * 1024, 5, true)
            }.onSuccess { handler ->
                handler.formatter = MessageFormatter(0)
                useParentHandlers = this@FileLogTree.useParentHandlers
                addHandler(handler)
            }
        }
    }

    // Zips the log directory into a file next to it; returns null when that fails.
    @Suppress("NestedBlockDepth")
    fun compressLogs(): File? {
        if (Environment.getExternalStorageState() != Environment.MEDIA_MOUNTED) {
            Logger2.d("SD card not mounted.")
            return null
        }
        val logFile = File("${logDirectory.path}.zip").apply { deleteOnExit() }
        val sourceFolder = logDirectory.absolutePath
        val zipFile = logFile.absolutePath
        val folder = File(sourceFolder)
        var origin: BufferedInputStream? = null
        var zos: ZipOutputStream? = null

        try {
            val fos = FileOutputStream(zipFile)
            val bos = BufferedOutputStream(fos)
            zos = ZipOutputStream(bos)
            // A plain file is copied in 8 KiB chunks into a single entry.
            if (!folder.isDirectory) {
                val buffer = ByteArray(8 * 1024)
                val fis = FileInputStream(sourceFolder)
                origin = BufferedInputStream(fis, buffer.size)
                val entry = ZipEntry(sourceFolder.entryName)
                zos.putNextEntry(entry)
                while (true) {
                    val cnt = origin.read(buffer, 0, buffer.size)
                    if (cnt == -1) break
                    zos.write(buffer, 0, cnt)
                }
            } else {
                val entry = ZipEntry(folder.absolutePath.entryName + "/")
                zos.putNextEntry(entry)
                // The offset is where the folder's name begins in its path, e.g. 3 for /a/logs;
                // the root has no parent, and the resulting exception lands in the catch below and
                // returns null.
                zos.addToZip(folder, folder.parent!!.length + 1)
                origin = null
            }
            zos.flush()
            zos.close()
        } catch (ex: Exception) {
            Logger2.e(ex)
            return null
        } finally {
            closeQuietly(origin)
            closeQuietly(zos)
        }

        return logFile
    }
}
