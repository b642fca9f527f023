/*
 * Routes impression data to listeners by ad unit id: adapters register with their ad unit, and
 * each non-null impression goes only to listeners whose id equals its mediation ad unit id.
 */
package ads.ironsource

import app.ads.bridge.SwitchFunction
import com.ironsource.mediationsdk.impressionData.ImpressionData
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener

class ImpressionRegistry : ImpressionDataListener {
    /**
     * A list of pairs, so one ad unit may hold several listeners; the load tasks unregister before
     * registering so that no entry repeats.
     */
    private val listeners = mutableListOf<Pair<String, ImpressionDataListener>>()

    fun register(adUnitId: String, listener: ImpressionDataListener) {
        listeners.add(adUnitId to listener)
    }

    fun unregister(listener: ImpressionDataListener) {
        listeners.removeAll { SwitchFunction(listener, 23)(it) as Boolean }
    }

    override fun onImpressionSuccess(impressionData: ImpressionData?) {
        if (impressionData == null) {
            return
        }

        listeners.forEach { (adUnitId, listener) ->
            if (adUnitId == impressionData.mediationAdUnitId) {
                listener.onImpressionSuccess(impressionData)
            }
        }
    }
}
