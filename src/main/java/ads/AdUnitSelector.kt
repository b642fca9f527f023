package ads

/**
 * Server clock offset measured by the analytics client: server time minus elapsedRealtime, 0
 * until a response with a Date header has been seen.
 */
object AdUnitSelector {
    @Volatile
    var timeOffset = 0L
}
