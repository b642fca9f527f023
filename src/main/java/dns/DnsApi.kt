/*
 * Declares the Retrofit GET call that resolves a name into IpResponse.
 */
package dns

import retrofit2.http.GET
import retrofit2.http.Query

interface DnsApi {
    @GET("resolve")
    suspend fun resolve(@Query("name") name: String): IpResponse
}
