package ads.bridge2

/**
 * Values may be null; equality compares map contents.
 */
data class LoadFailedInfoData (
    val data: Map<String, Any?>
)
