/*
 * Decides whether uploading may go ahead and ignores both arguments. It reads the active network's
 * transports and caches the verdict in SafeRunner.networkAvailable. It returns true only when the
 * engine is enabled and a wifi, mobile or ethernet transport is present.
 */
package analytics.engine

import logtree.Logger2
import network.NetworkMonitor
import stats.SafeRunner

internal class NetworkAvailabilityCheck(private val session: EventEngine) : Function2<Long, Unit, Boolean> {
  override fun invoke(uploaded: Long, lastUpdate: Unit): Boolean {
    var available = try {
      val caps = session.stateLazy.value.connectivityManager.value.getNetworkCapabilities(
        session.stateLazy.value.connectivityManager.value.activeNetwork
      )
      val transports = NetworkMonitor.transportsOf(caps)
      transports.contains("wifi") || transports.contains("mobile") || transports.contains("ethernet")
    } catch (e: Throwable) {
      Logger2.warn("networkAvailable error: $e")
      // If the check fails, the last cached verdict is reused, so an error does not change
      // availability.
      SafeRunner.networkAvailable
    }
    SafeRunner.networkAvailable = available
    // Session share of uploaded events: 30 uploaded of 100 gives 0.3.
    val ratio = SafeRunner.sessionUploadedCount.toFloat() / SafeRunner.sessionTotalCount.toFloat()
    // ignoreAvailable is only reported in the log; the result depends on enabled and network alone
    val shouldIgnore = !SafeRunner.networkRequired && ratio < 0.6
    Logger2.debug("enableUpload:${session.enabled} && (network:$available || ignoreAvailable: ($shouldIgnore)[uploaded(${SafeRunner.uploadedCount}) / total(${SafeRunner.totalCount}) = $ratio])")
    return session.enabled && available
  }
}
