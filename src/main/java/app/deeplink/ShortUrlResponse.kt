/*
 * Gson model whose one nullable field is filled from the "short_url" key. Equality and hash depend
 * only on that value.
 */
package app.deeplink

import com.google.gson.annotations.SerializedName

class ShortUrlResponse {

    /**
     * Stays null when the key is absent, and hashCode then returns 0.
     */
    @SerializedName("short_url")
    private val shortUrl: String? = null

    fun getShortUrl() = shortUrl

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ShortUrlResponse) return false

        if (shortUrl != other.shortUrl) return false

        return true
    }

    override fun hashCode(): Int {
        return shortUrl?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "ShortUrlResponse(shortUrl=$shortUrl)"
    }

}
