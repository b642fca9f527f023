/*
 * Serializable Gson model that holds the list of segment entries read from the JSON "segments"
 * key.
 */
package guru.ads.fusion.core

import androidx.annotation.Keep
import java.io.Serializable
import com.google.gson.annotations.SerializedName

@Keep
data class SegmentCollectionWrapper(
    @SerializedName("segments")
    val segments: List<SegmentWrapper>
): Serializable
