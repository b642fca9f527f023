/*
 * Keeps process-wide click and impression tallies per key "TYPE/unitId", where a null unit id
 * gives "TYPE/null". A counter starts at zero when its key is first recorded and rises by one for
 * each call.
 */
package tracking

import guru.ads.fusion.engine.AdType
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/** Counts the clicks and impressions of each ad type's ad units. */
object AdUnitSelector {
    private val clicks = ConcurrentHashMap<String, AtomicInteger>()
    private val impressions = ConcurrentHashMap<String, AtomicInteger>()

    fun recordClick(adType: AdType, adUnitId: String?) {
        clicks.getOrPut("${adType.name}/$adUnitId") { AtomicInteger() }.incrementAndGet()
    }

    fun recordImpression(adType: AdType, adUnitId: String?) {
        impressions.getOrPut("${adType.name}/$adUnitId") { AtomicInteger() }.incrementAndGet()
    }
}
