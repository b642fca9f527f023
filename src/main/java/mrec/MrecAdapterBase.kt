package mrec

import app.ads.model.AdBase
import guru.ads.fusion.engine.AdPlatform

/**
 * A medium-rectangle ad of one network for one ad unit ([id]). The MRec state machine drives it;
 * each call returns whether the network accepted it, and the outcome arrives as listener events.
 */
abstract class MrecAdapterBase(
    engineId: Int,
    val id: String,
    override val platform: AdPlatform,
) : AdBase(engineId) {
    override val adUnitId: String get() = id

    abstract fun load(): Boolean

    abstract fun show(size: BannerSize?): Boolean

    abstract fun hide(): Boolean

    abstract fun destroy(): Boolean
}
