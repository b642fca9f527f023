// Stand-in for an ad SDK's registry of loaded ads under a renamed package (outside code).
package adregistry

import adunit.LoadedAd

class AdRegistry {
    val loadedAds: MutableMap<String, LoadedAd> = HashMap()
}
