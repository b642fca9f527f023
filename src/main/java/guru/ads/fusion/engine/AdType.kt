/*
 * Fixed set of ad format singletons, each with a name and a separate label. Only name takes part
 * in equality, hashing and toString, so label has no effect on comparisons.
 */
package guru.ads.fusion.engine

import androidx.annotation.Keep
import java.io.Serializable

@Keep
class AdType private constructor(
    val name: String,
    val label: String,
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != AdType::class.java) return false
        other as AdType
        return name == other.name
    }

    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return name
    }

    companion object {
        @JvmStatic
        val Interstitial = AdType("Interstitial", "INTER")
        @JvmStatic
        val Native = AdType("Native", "NATIVE")
        @JvmStatic
        val Rewarded = AdType("Rewarded", "REWARDED")
        @JvmStatic
        val Banner = AdType("Banner", "BANNER")
        @JvmStatic
        val MRec = AdType("MRec", "MREC")
    }
}
