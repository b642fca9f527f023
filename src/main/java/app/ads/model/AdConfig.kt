/*
 * Carries one ad unit's settings for an engine, with an optional floor price and provider
 * settings.
 */
package app.ads.model

data class AdConfig(
    val engineId: Int,
    val adUnitId: String,
    val adAmazonSlotId: String?,
    val requireDisableAutoRetries: Boolean = false,
    val requiredDefaultFloorPrice: Double? = null,
    val providerConfigKey: String? = null,
    val providerConfig: Map<*, *>? = null,
) {
    /**
     * Joins engine ID, unit ID and slot with underscores, using noamz for a missing slot: engine
     * 3, unit u1 and no slot give 3_u1_noamz.
     */
    fun getCacheKey(): String {
        return "${engineId}_${adUnitId}_${adAmazonSlotId ?: "noamz"}"
    }
}
