/*
 * Maps completion of a Unit-returning step to a WorkManager success result.
 */
package analytics.engine

import androidx.work.ListenableWorker

internal val resultSuccessMapper: (Unit) -> ListenableWorker.Result = {
    ListenableWorker.Result.success()
}
