/*
 * Gson-mapped bidder profile: its id, an optional default timeout in milliseconds and an optional
 * free-form config map.
 */
package guru.ads.fusion.midevio

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class ClientBidderProfile(
  @SerializedName("id")
  val id: ClientBidderId,
  
  @SerializedName("default_timeout_ms")
  val defaultTimeoutMs: Long?,
  
  @SerializedName("config")
  val config: Map<String, Any?>? = null,
) : Serializable
