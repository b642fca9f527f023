/*
 * Collects build and CPU facts about the device into a new map on each socInfo call, adding the
 * SoC maker and model only on API level 31 and above.
 */
package channels

import android.os.Build

/** The device's SoC and build fields, read at each call. */
class SocInfoProvider {

    fun socInfo(): Map<String, Any?> {
        val info = hashMapOf<String, Any?>(
            "hardware" to Build.HARDWARE,
            "board" to Build.BOARD,
            "manufacturer" to Build.MANUFACTURER,
            "model" to Build.MODEL,
            "supportedAbis" to Build.SUPPORTED_ABIS.toList(),
            "cores" to Runtime.getRuntime().availableProcessors(),
            "sdkInt" to Build.VERSION.SDK_INT,
        )
        // Build.SOC_MANUFACTURER and SOC_MODEL exist from API 31 on, so older devices get a map
        // without those two keys.
        if (Build.VERSION.SDK_INT >= 31) {
            info["socManufacturer"] = Build.SOC_MANUFACTURER
            info["socModel"] = Build.SOC_MODEL
        }
        return info
    }
}
