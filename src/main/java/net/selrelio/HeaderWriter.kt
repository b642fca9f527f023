/*
 * Adds header pairs to an HttpURLConnection, dropping Content-Length only when skipContentLength
 * is true; the key match is case-sensitive.
 */
package net.selrelio

import java.net.HttpURLConnection

class HeaderWriter(
    @JvmField val connection: HttpURLConnection,
    @JvmField val skipContentLength: Boolean
) : (String, String) -> Unit {

    override fun invoke(key: String, value: String) {
        if (!skipContentLength || key != "Content-Length") {
            connection.addRequestProperty(key, value)
        }
    }
}
