package guru.ads.fusion.midevio

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName as c

/**
 * defaultTimeoutMs may be null, and config defaults to null when omitted.
 */
@Keep
data class ClientBidderProfile(
  @c("id")
  val id: ClientBidderId,
  
  @c("default_timeout_ms")
  val defaultTimeoutMs: Long?,
  
  @c("config")
  val config: Map<String, Any?>? = null,
) : Serializable
