/*
 * Generic wrapper read by Gson from the "code", "message" and "data" keys. Equality compares all
 * three values.
 */
package app.deeplink

import com.google.gson.annotations.SerializedName

class Response2<R>(@SerializedName("code") private val code: Int = 0,
                   @SerializedName("message") private val message: String = "") {

    /**
     * Declared in the body rather than the constructor, so it stays null unless deserialization
     * sets it. R is erased at runtime, so Gson needs the full parameterized type to build a typed
     * payload.
     */
    @SerializedName("data")
    private val data: R? = null

    fun getCode() = code

    fun getData() = data

    fun getMessage(): String = message

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Response2<*>) return false

        if (code != other.code) return false
        if (message != other.message) return false
        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines with multiplier 31. For example, code 1, an empty message (hash 0) and null
        // data give 31*1+0 = 31, then 31*31+0 = 961.
        var result = code
        result = 31 * result + message.hashCode()
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Response(code=$code, message=$message, data=$data)"
    }

}
