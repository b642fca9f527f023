package guru.ads.fusion.midevio

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as c

/**
 * config defaults to null when not supplied to the constructor.
 */
@Keep
data class MideVioSpec(
  @c("id")
  val id: ClientBidderId,
  
  @c("config")
  val config: Map<String, Any?>? = null,
) : Serializable
