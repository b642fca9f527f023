/*
 * Groups a list of aggregator configs with an optional show timeout in seconds and an optional
 * dynamic floor price flag, mapped by Gson.
 */
package guru.ads.fusion.engine

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName
import ads.AdConfig

@Keep
data class MabInterstitialConfig(
    @SerializedName("aggregator_configs")
    val aggregatorConfigs: List<AggregatorConfig>,

    @SerializedName("show_timeout_second")
    val showTimeoutInSecond: Double?,

    @SerializedName("experimental_dynamic_fp")
    val experimentalDynamicFloorPrice: Boolean?
) : Serializable, AdConfig
