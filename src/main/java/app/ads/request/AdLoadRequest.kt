package app.ads.request

/** What a load may ask of the network beyond the ad unit: a floor price, when there is one. */
class AdLoadRequest(val floorPrice: Double? = null)
