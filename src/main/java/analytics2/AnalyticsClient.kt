/*
 * Gzip-compresses a JSON string and posts it through the assigned AnalyticsApi, returning the
 * call's Single. The api field must be set before postJson runs, or the non-null assertion throws.
 */
package analytics2

import events.DiagnosticEvent
import events.EventDispatcher
import io.reactivex.Single
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.zip.GZIPOutputStream

class AnalyticsClient : EventSink {
    var api: AnalyticsApi? = null

    override fun postJson(json: String): Single<Unit> {
        val gzip = if (!json.isNullOrBlank()) {
            try {
                val bytes = json.trim().toByteArray(charset("UTF-8"))
                val baos = ByteArrayOutputStream()
                val g = GZIPOutputStream(baos)
                g.write(bytes)
                // Closing writes the gzip trailer into baos, so reading the bytes before this
                // would give a truncated stream.
                g.close()
                baos.toByteArray()
            } catch (e: IOException) {
                EventDispatcher.instanceLazy.value.dispatch(DiagnosticEvent.ERROR_ZIP, e.message)
                // Rethrowing makes a compression failure escape from postJson as a thrown
                // exception rather than as an error Single.
                throw e
            }
        } else {
            null
        }

        return if (gzip == null)
            Single.error(IllegalArgumentException("param json is null or gzip fail"))
        else
            api!!.sendEvent(gzip.toRequestBody("application/json".toMediaTypeOrNull()))
    }
}
