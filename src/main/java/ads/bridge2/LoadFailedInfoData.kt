package ads.bridge2

/**
 * Keys and values may be null; equality compares map contents.
 */
data class LoadFailedInfoData (
    val data: Map<Any?, Any?>
)
