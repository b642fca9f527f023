/*
 * Maps any loaded list, empty or not, to a WorkManager success result.
 */
package analytics.engine

import androidx.work.ListenableWorker

internal val listSuccessMapper: (List<*>) -> ListenableWorker.Result = {
    ListenableWorker.Result.success()
}
