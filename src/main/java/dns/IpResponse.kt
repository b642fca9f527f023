package dns

/**
 * answer is null when the JSON has no "Answer" field. Callers treat that as a failed lookup.
 */
internal data class IpResponse(
    @rc.c("Answer")
    val answer: List<DnsAnswer>? = null,
)
