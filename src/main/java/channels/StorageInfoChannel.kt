/*
 * Registers the STORAGE_INFO channel on construction and answers getStorageInfo with byte counts
 * for the data partition plus the total size of the files under the app's cache directory.
 */
package channels

import android.content.Context
import android.os.Environment
import android.os.StatFs
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel

/** The STORAGE_INFO channel: internal storage figures of the device, read at each call. */
class StorageInfoChannel(private val context: Context, messenger: BinaryMessenger) {

    val channel = MethodChannel(messenger, "solitaire.patience.card.games.klondike.free.STORAGE_INFO")

    init {
        channel.setMethodCallHandler { call, result ->
            if (call.method == "getStorageInfo") {
                // StatFs on the data directory reports the partition that holds app data.
                val stat = StatFs(Environment.getDataDirectory().path)
                // appCacheBytes walks every file under cacheDir on the handler's thread, so its
                // cost grows with the number of cached files.
                result.success(
                    hashMapOf(
                        "totalBytes" to stat.totalBytes,
                        "availableBytes" to stat.availableBytes,
                        "freeBytes" to stat.freeBytes,
                        "appCacheBytes" to context.cacheDir.walkBottomUp().filter { it.isFile }.sumOf { it.length() },
                    )
                )
            } else {
                result.notImplemented()
            }
        }
    }
}
