/*
 * Gson model for one segment entry that maps the JSON key "k" to key and "v" to values, and values
 * defaults to empty when the object is built from Kotlin.
 */
package guru.ads.fusion.core

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class SegmentWrapper(
    @SerializedName("k")
    val key: Int,
    @SerializedName("v")
    val values: List<Int> = emptyList()
): Serializable
