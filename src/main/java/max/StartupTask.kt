package max

import ads.adapter.MaxAdapter
import kotlinx.coroutines.CoroutineScope
import log.async.AsyncLogger
import kotlin.coroutines.Continuation

/**
 * The work MAX starts after its SDK reports initialized when AdMob is not among the profile's
 * platforms; it runs off the main thread.
 */
class StartupTask(private val sdk: MaxAdapter, private val completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        AsyncLogger.logInfo("MaxAdsSdk", "startup after init, platform ${sdk.platform}")
    }
}
