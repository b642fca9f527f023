// Stand-in for Ktor's HttpClientEngine as the app's engine copy in app.cytatra names it (outside
// code: the Ktor client): a coroutine scope that executes requests and can be closed.
package app.cytatra

import httprequest.RequestData
import java.io.Closeable
import kotlinx.coroutines.CoroutineScope

interface HttpEngine : CoroutineScope, Closeable {
    suspend fun execute(request: RequestData): Any
}
