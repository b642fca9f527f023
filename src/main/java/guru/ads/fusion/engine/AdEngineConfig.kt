package guru.ads.fusion.engine

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

/**
 * The raw unit id stays private; callers read faUnitId, which never returns null.
 */
@Keep
data class AdEngineConfig(
    @SerializedName("strategy")
    val strategy: Int,
    @SerializedName("fa_unit_id")
    private val faUnitIdValue:String? = null,
    @SerializedName("config")
    val config: Map<String, Any> = emptyMap()
): Serializable {
    // Falls back to "default" when no unit id is configured.
    val faUnitId:String
        get() = faUnitIdValue ?: "default"
}
