/*
 * Wraps a single link Uri and gives it a readable toString.
 */
package app.deeplink

import android.net.Uri

class DeepLink(
    val link: Uri,
) {
    override fun toString(): String {
        return "DeepLink(link='$link')"
    }
}
