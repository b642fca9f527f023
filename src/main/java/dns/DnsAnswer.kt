/*
 * Gson model of one answer record in a DNS JSON response. Gson fills the fields from the
 * SerializedName keys, and a field stays null when its key is absent. Equality and hashCode cover
 * all four fields, including ttl, so two answers that differ only in TTL are unequal.
 */
package dns

import com.google.gson.annotations.SerializedName

class DnsAnswer {

    @SerializedName("name")
    private val name: String? = null

    @SerializedName("type")
    private val type: Int? = null

    @SerializedName("TTL")
    private val ttl: Int? = null

    @SerializedName("data")
    private val data: String? = null

    fun getData(): String? {
        return data
    }

    fun getType(): Int? {
        return type
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DnsAnswer) return false
        if (name != other.name) return false
        if (type != other.type) return false
        if (ttl != other.ttl) return false
        if (data != other.data) return false
        return true
    }

    override fun hashCode(): Int {
        // Uses the usual 31-multiplier fold, with 0 for each null field, so equal answers produce
        // equal hashes.
        var result = name?.hashCode() ?: 0
        result = 31 * result + (type?.hashCode() ?: 0)
        result = 31 * result + (ttl?.hashCode() ?: 0)
        result = 31 * result + (data?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Answer(name=$name, type=$type, ttl=$ttl, data=$data)"
    }
}
