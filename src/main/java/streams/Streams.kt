/*
 * Closes a non-null closeable, ignoring any Exception but not Errors.
 */
package streams

import java.io.Closeable

fun closeQuietly(closeable: Closeable?) {
    try {
        closeable?.close()
    } catch (_: Exception) {
    }
}
