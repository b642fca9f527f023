/*
 * Adapts IronSource/LevelPlay ad data to the AdBase model. It keeps whichever object its
 * constructor received and answers each overridden property by checking that object's type.
 * LevelPlayAdInfo arrives from ad lifecycle callbacks and ImpressionData from impression reports.
 * Fields that ImpressionData lacks, such as adSlot and requestId, read as null for it.
 */
package ads.ironsource

import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.unity3d.mediation.LevelPlayAdInfo

import app.ads.model.AdBase
import guru.ads.fusion.engine.AdPlatform
import guru.ads.fusion.engine.AdType

class AdEvent : AdBase {
    // LevelPlayAdInfo hoặc ImpressionData, tùy constructor đã dùng
    private val source: Any

    constructor(
        engineId: Int,
        adType: AdType,
        info: LevelPlayAdInfo,
    ) : super(engineId, adType, info) {
        source = info
    }

    constructor(
        engineId: Int,
        adType: AdType,
        impressionData: ImpressionData,
    ) : super(engineId, adType, Unit) {
        source = impressionData
    }

    /**
     * Both branches yield IronSource, so the platform is the same whichever source type was
     * stored.
     */
    override val platform: AdPlatform
        get() = when (source) {
            is LevelPlayAdInfo -> AdPlatform.IronSource
            else -> AdPlatform.IronSource
        }

    /**
     * The cast in the else branch always succeeds because the two constructors are the only
     * writers of source, so any value that is not LevelPlayAdInfo is ImpressionData; the same
     * holds for every getter below.
     */
    override val adUnitId: String?
        get() = when (val data = source) {
            is LevelPlayAdInfo -> data.adUnitId
            else -> (data as ImpressionData).mediationAdUnitId
        }

    override val adSlot: String?
        get() = when (val data = source) {
            is LevelPlayAdInfo -> data.auctionId
            else -> null
        }

    override val placement: String?
        get() = when (val data = source) {
            is LevelPlayAdInfo -> data.creativeId
            else -> (data as ImpressionData).creativeId
        }

    override val creativeId: String?
        get() = when (val data = source) {
            is LevelPlayAdInfo -> data.adNetwork
            else -> (data as ImpressionData).adNetwork
        }

    override val requestId: String?
        get() = when (val data = source) {
            is LevelPlayAdInfo -> data.adNetwork
            else -> null
        }

    override val title: String?
        get() = when (val data = source) {
            is LevelPlayAdInfo -> data.placementName
            else -> (data as ImpressionData).placement
        }

    override val price: Double
        get() = when (val data = source) {
            is LevelPlayAdInfo -> data.revenue
            else -> (data as ImpressionData).revenue
        }

    override val currency: String?
        get() = when (val data = source) {
            is LevelPlayAdInfo -> data.segmentName
            else -> (data as ImpressionData).segmentName
        }
}
