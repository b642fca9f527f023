package guru.ads.fusion.midevio

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as c

/**
 * "id" is parsed by the ClientBidderId adapter, which throws on unsupported values.
 */
@Keep
data class ClientBidderConfig(
  @c("id")
  val id: ClientBidderId,
)
