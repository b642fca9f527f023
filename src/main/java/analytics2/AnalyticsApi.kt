/*
 * Retrofit endpoint that posts one compressed request body to the relative path event.
 */
package analytics2

import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST

interface AnalyticsApi {
    @POST("event")
    fun sendEvent(@Body gzip: RequestBody): Single<Unit>
}
