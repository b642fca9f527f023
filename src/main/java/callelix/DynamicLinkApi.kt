package callelix

import app.deeplink.DeepLinkResponse
import app.deeplink.Response2
import app.deeplink.ShortUrlResponse
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Dynamic Link Server API
 */
interface DynamicLinkApi {

    /**
     * Generates a short url.
     */
    @POST("api/v1/shortUrl/generate")
    fun generateShortUrl(@Body body: RequestBody): Single<Response2<ShortUrlResponse>>

    /**
     * Gets the deep link for a given short url.
     */
    @GET("api/v1/shortUrl/getDeepLink")
    fun getDeepLink(
            @Query("short_url") shortUrl: String,
            @Query("ts") ts: Long,
            @Query("sig") sig: String
    ): Single<Response2<DeepLinkResponse>>
}
