/*
 * Turns a platform name into an AdPlatform by comparing the uppercased name with each listed
 * constant's name, returning null and logging an error when no constant matches.
 */
package ads

import guru.ads.fusion.engine.AdPlatform
import log.async.AsyncLogger

object AdPlatformResolver {
    fun fromName(name: String): AdPlatform? {
        return when (name.uppercase()) {
            AdPlatform.AdMob.name -> AdPlatform.AdMob
            AdPlatform.Amazon.name -> AdPlatform.Amazon
            AdPlatform.Facebook.name -> AdPlatform.Facebook
            AdPlatform.IronSource.name -> AdPlatform.IronSource
            AdPlatform.MAX.name -> AdPlatform.MAX
            AdPlatform.Pangle.name -> AdPlatform.Pangle
            AdPlatform.Test.name -> AdPlatform.Test
            AdPlatform.Mock.name -> AdPlatform.Mock
            AdPlatform.FusionBidding.name -> AdPlatform.FusionBidding
            else -> {
                // The error log is the only trace of an unmatched name, because callers get just
                // null.
                AsyncLogger.logError("AdPlatform", "unsupported platform $name", null)
                null
            }
        }
    }
}
