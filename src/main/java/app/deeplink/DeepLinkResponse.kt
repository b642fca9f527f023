/*
 * Gson model whose one nullable field is filled from the "deep_link" key. Equality and hash depend
 * only on that value.
 */
package app.deeplink

import com.google.gson.annotations.SerializedName

class DeepLinkResponse {

    /**
     * Stays null when the key is absent, and hashCode then returns 0.
     */
    @SerializedName("deep_link")
    private val deepLink: String? = null

    fun getDeepLink() = deepLink

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DeepLinkResponse) return false

        if (deepLink != other.deepLink) return false

        return true
    }

    override fun hashCode(): Int {
        return deepLink?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "DeepLinkResponse(deepLink=$deepLink)"
    }


}
