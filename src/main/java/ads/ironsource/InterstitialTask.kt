/*
 * Runs one lifecycle step for a UlpInterstitial, chosen by action: 0 detaches the listener,
 * unregisters impressions and drops the ad, and any other value creates a fresh ad for the
 * configured unit, wires its listeners and starts loading. Both paths return true.
 */
package ads.ironsource

import com.unity3d.mediation.interstitial.LevelPlayInterstitialAd

class InterstitialTask(
    private val owner: UlpInterstitial,
    private val action: Int
) : () -> Boolean {
    override fun invoke(): Boolean {
        return when (action) {
            // destroy
            0 -> {
                owner.interstitialAd?.setListener(null)
                owner.impressionDataListenerRegistrar.unregister(owner)
                owner.interstitialAd = null
                true
            }

            // load
            else -> {
                owner.logDebug("Loading interstitial ad for ${owner.adConfig.adUnitId}")
                val interstitialAd = LevelPlayInterstitialAd(owner.adConfig.adUnitId).apply {
                    setListener(owner)

                    owner.impressionDataListenerRegistrar.apply {
                        // Unregistering first keeps a reload from adding a second registry entry
                        // for the same owner.
                        unregister(owner)
                        register(adUnitId, owner)
                    }

                    loadAd()
                }
                owner.interstitialAd = interstitialAd
                true
            }
        }
    }
}
