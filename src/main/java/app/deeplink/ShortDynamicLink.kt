/*
 * Wraps one short link Uri and gives it a readable toString.
 */
package app.deeplink

import android.net.Uri

class ShortDynamicLink(
    val shortLink: Uri,
) {
    override fun toString(): String {
        return "ShortDynamicLink(shortLink=$shortLink)"
    }
}
