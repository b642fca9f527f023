package ads

import app.ads.model.AdBase
import app.ads.model.AdError2
import app.ads.model.LoadFailedInfo
import app.ads.model.RewardInfo

/**
 * Parameters carried by an ad event; fields an event does not use stay null.
 */
internal data class EventParams(
    val ad: AdBase? = null,
    val reward: RewardInfo? = null,
    val displayFailedInfo: AdError2? = null,
    val loadFailedInfo: LoadFailedInfo? = null,
    val id: Int = -1,
)
