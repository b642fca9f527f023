// Stand-in for the image loader library's URI helper (outside code: Coil-style utilities that the
// app's image code names in app.imageloader): an asset URI is file:///android_asset/...
package app.imageloader

import android.net.Uri

object ImageUtils {
    fun isAssetUri(uri: Uri): Boolean = uri.scheme == "file" && uri.pathSegments.firstOrNull() == "android_asset"
}
