/*
 * Carries banner display parameters; only the offset is non-nullable.
 */
package ads.bridge2

data class BannerShowRequest (
    val placement:          String?,
    val position:           AdType2?,
    val offset:             Double,
    val compatSafeArea:     Boolean?,
)
