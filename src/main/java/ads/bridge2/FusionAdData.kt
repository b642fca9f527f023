package ads.bridge2

/**
 * Wraps an untyped map; keys and values may be null.
 */
data class FusionAdData(val data: Map<Any?, Any?>)
