/*
 * Each ad event is a PlatformEvent wrapping the FusionAdData of its ad. A load failure carries a
 * LoadFailedInfoData instead, a display failure adds an optional FusionError, and a reward adds
 * optional AdDetails; both of these hold raw maps.
 */
package ads.bridge2

import pl.PlatformEvent

// The pigeon records of fusion_ads_flutter's platform events (codec tags 133 to 145).

data class FusionError(val data: Map<String, Any?>)

/**
 * Keeps the map as given, and data-class equality compares its entries.
 */
data class AdDetails(val data: Map<String, Any?>)

data class PlatformAdLoaded(val ad: FusionAdData) : PlatformEvent

data class PlatformAdLoadFailed(val loadFailedInfo: LoadFailedInfoData) : PlatformEvent

data class PlatformAdDisplayed(val ad: FusionAdData) : PlatformEvent

data class PlatformAdDisplayFailed(val ad: FusionAdData, val fusionError: FusionError?) : PlatformEvent

data class PlatformAdClicked(val ad: FusionAdData) : PlatformEvent

data class PlatformAdHidden(val ad: FusionAdData) : PlatformEvent

data class PlatformAdRevenuePaid(val ad: FusionAdData) : PlatformEvent

data class PlatformBannerAdExpanded(val ad: FusionAdData) : PlatformEvent

data class PlatformBannerAdCollapsed(val ad: FusionAdData) : PlatformEvent

data class AdRewardedEvent(val ad: FusionAdData, val details: AdDetails?) : PlatformEvent
