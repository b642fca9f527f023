/*
 * Describes a failed load: the engine, platform, ad type and unit, plus an error that may be
 * absent.
 */
package app.ads.model

import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

data class LoadFailedInfo(
    val engineId: Int,
    val adPlatform: AdPlatform,
    val adType: AdType,
    val adUnitId: String,
    val error: AdError2?,
)
