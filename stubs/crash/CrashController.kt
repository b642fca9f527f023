// Stand-in for Crashlytics' controller under a renamed package (outside code), used only by a dead case of app.bridge3.DelegatingAdapter: the cached reports it sends.
package crash

import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.Executor

class CrashController(val reportCoordinator: ReportCoordinator, val backgroundWorker: BackgroundWorker) {
    val reportsSent = TaskCompletionSource<Any?>()

    fun interface ReportCoordinator {
        fun sendReports(executor: Executor, dataCollectionToken: Any?)
    }

    class BackgroundWorker(val executor: Executor)

    companion object {
        fun beginSend(controller: CrashController) {
        }
    }
}
