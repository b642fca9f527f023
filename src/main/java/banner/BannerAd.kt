/*
 * Base for platform-specific banner ads: subclasses implement load, show, hide, rotation and
 * destroy, each reporting success as a Boolean. The shared helpers send log lines to AsyncLogger
 * under the BannerAd tag, with the text prefixed by a label built from the ad platform.
 */
package banner

import app.ads.model.AdBase
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType
import log.async.AsyncLogger

abstract class BannerAd(engineId: Int, override val adUnitId: String, val adPlatform: AdPlatform) : AdBase(engineId) {
    /**
     * Built once per instance from the platform's string form, for example "[BANNER-X]" for a
     * platform that prints as X.
     */
    val logTag = "[BANNER-$adPlatform]"

    val adType = AdType.Banner

    abstract fun hide(): Boolean

    abstract fun load(): Boolean

    abstract fun show(request: BannerShowRequest?): Boolean

    abstract fun setRotation(rotation: Int): Boolean

    abstract fun destroy(): Boolean

    fun logDuplicateLoad(message: String) {
        AsyncLogger.logWarning("BannerAd", "$logTag duplicated load, destroy last")
    }

    fun logDebug(message: String) {
        AsyncLogger.logDebug("BannerAd", "$logTag $message")
    }

    fun logWarning(message: String) {
        AsyncLogger.logWarning("BannerAd", "$logTag $message")
    }

    fun logError(message: String, error: Throwable?) {
        AsyncLogger.logError("BannerAd", "$logTag $message", error)
    }
}
