/*
 * Runs one request on an engine. It throws ClientEngineClosedException when the engine's job is
 * missing or inactive, for example after close().
 */
package app.cytatra

import httprequest.RequestData
import io.ktor.client.engine.ClientEngineClosedException
import kotlinx.coroutines.Job

internal class RequestInvoker(
    val engine: HttpEngine,
    val request: RequestData,
) {

    suspend fun invoke(): Any {
        val callContext = engine.coroutineContext[Job]

        if (callContext?.isActive != true) throw ClientEngineClosedException()

        return engine.execute(request)
    }
}
