/*
 * Holds the JSON "Answer" array, which stays null when the response omits it.
 */
package dns

data class IpResponse(
    @com.google.gson.annotations.SerializedName("Answer")
    val answer: List<DnsAnswer>? = null,
)
