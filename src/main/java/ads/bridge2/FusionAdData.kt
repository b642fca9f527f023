package ads.bridge2

/**
 * Wraps the ad parameters by key; values may be null.
 */
data class FusionAdData(val data: Map<String, Any?>)
