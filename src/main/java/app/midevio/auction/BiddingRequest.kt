/*
 * A request for an ad type bid, with an optional price floor.
 */
package app.midevio.auction

import guru.ads.fusion.engine.AdType

data class BiddingRequest(val adType: AdType, val floorPrice: Double?)
