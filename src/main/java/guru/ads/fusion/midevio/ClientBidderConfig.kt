/*
 * Gson-mapped config that names a client bidder by its id.
 */
package guru.ads.fusion.midevio

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ClientBidderConfig(
  @SerializedName("id")
  val id: ClientBidderId,
)
