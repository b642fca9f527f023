/*
 * Gson-mapped fusion bidding spec: a list of bidder specs that defaults to empty, plus a provider
 * config key constant.
 */
package guru.ads.fusion.midevio

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class FusionBiddingAdSpec(
  @SerializedName("bidders")
  val bidders: List<MideVioSpec> = emptyList()
) : Serializable {
  companion object {
    const val PROVIDER_CONFIG_KEY = "fusion_bidding"
  }
}
