/*
 * Carries the show options for a banner; only offset is required, while placement, position and
 * the safe-area flag may be null.
 */
package banner

import ads.AdPosition

data class BannerShowRequest(val placement: String?, val position: AdPosition?, val offset: Float, val compatSafeArea: Boolean?)
