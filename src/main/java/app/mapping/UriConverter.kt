/*
 * Converts an image request's source into another representation, chosen by the kind fixed at
 * construction. convert casts from to the type its kind expects and returns the mapped value, or
 * null when that kind cannot handle the input. LoadOptions is read only by kinds 3 and 4, which
 * need a Context to look up resources.
 */
package app.mapping

import android.content.res.Resources
import android.net.Uri
import app.imageloader.ImageUtils
import imageoptions.LoadOptions
import java.io.File
import java.nio.ByteBuffer
import okhttp3.HttpUrl

// Maps request data by kind: 0 byte array -> ByteBuffer, 1 file Uri -> File,
// 2 HttpUrl -> String, 3 resource id -> android.resource Uri,
// 4 named android.resource Uri -> id-based android.resource Uri, otherwise String -> Uri.
class UriConverter(val kind: Int) {
    fun convert(
        from: Any,
        ctx: LoadOptions,
    ): Any? {
        return when (kind) {
            0 -> {
                val bytes = from as ByteArray
                ByteBuffer.wrap(bytes)
            }

            1 -> {
                val u = from as Uri
                val scheme = u.scheme
                // Asset URIs are not local files.
                if (!ImageUtils.isAssetUri(u) &&
                    (scheme == null || scheme == "file") &&
                    (u.path ?: "").startsWith("/") &&
                    u.pathSegments.firstOrNull() != null
                ) {
                    u.let {
                        if (it.scheme != null) {
                            // The scheme is removed so the File is built from the path rather than
                            // from a string that begins with "file:".
                            it.buildUpon().scheme(null).build()
                        } else {
                            it
                        }
                    }.toString().let { File(it) }
                } else {
                    null
                }
            }

            2 -> {
                val s = from as HttpUrl
                s.toString()
            }

            3 -> {
                val context = ctx.context
                val id = (from as Number).toInt()
                // An id without a resource entry maps to nothing.
                try {
                    // getResourceEntryName throws NotFoundException for an unknown id, and both
                    // that case and a null name return null.
                    if (context.resources.getResourceEntryName(id) == null) {
                        return null
                    }
                } catch (e: Resources.NotFoundException) {
                    return null
                }
                Uri.parse("android.resource://" + context.packageName + "/" + id)
            }

            4 -> {
                val u = from as Uri
                // URIs with another scheme, and android.resource URIs without exactly a type
                // segment and a name segment, return null.
                if (u.scheme == "android.resource") {
                    val authority = u.authority
                    if (authority != null && !authority.isBlank() && u.pathSegments.size == 2) {
                        val packageName = u.authority ?: ""
                        // Resources come from the package named in the authority, so URIs that
                        // point at other installed apps resolve too, and
                        // getResourcesForApplication throws if that package is not found.
                        val resources = ctx.context.packageManager.getResourcesForApplication(packageName)
                        val pathSegments = u.pathSegments
                        val type = pathSegments[0]
                        val identifier = resources.getIdentifier(pathSegments[1], type, packageName)
                        check(identifier != 0) { "Invalid android.resource URI: $u" }
                        return Uri.parse("android.resource://" + packageName + "/" + identifier)
                    }
                }
                null
            }

            else -> Uri.parse(from as String)
        }
    }
}
