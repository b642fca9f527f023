/*
 * Gson-mapped spec for one bidder: its ClientBidderId and an optional untyped config map.
 */
package guru.ads.fusion.midevio

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class MideVioSpec(
  @SerializedName("id")
  val id: ClientBidderId,
  
  @SerializedName("config")
  val config: Map<String, Any?>? = null,
) : Serializable
