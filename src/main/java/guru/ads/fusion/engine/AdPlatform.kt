/*
 * Models a closed set of ad platforms as named singleton instances, and Gson writes each one as
 * its name string through the nested type adapter. Reading a name resolves it back through
 * fromName, and an unrecognised name is logged and becomes null instead of failing the read.
 * Equality and hashing look only at name, so a copy made by Java deserialization still equals the
 * matching constant.
 */
package guru.ads.fusion.engine

import androidx.annotation.Keep
import com.google.gson.TypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.Serializable
import log.async.AsyncLogger

@Keep
@JsonAdapter(AdPlatform.AdPlatformTypeAdapter::class)
class AdPlatform private constructor(
    val name: String
) : Serializable {

    @Keep
    class AdPlatformTypeAdapter : TypeAdapter<AdPlatform>() {
        override fun write(out: JsonWriter, value: AdPlatform?) {
            if (value == null) {
                out.nullValue()
            } else {
                out.value(value.name)
            }
        }

        override fun read(`in`: JsonReader): AdPlatform? {
            // A JSON null is consumed so the reader moves past the token, and then null is
            // returned.
            if (`in`.peek() == JsonToken.NULL) {
                `in`.nextNull()
                return null
            }
            // fromName throws for an unknown name, and this block turns that into a logged null.
            // For example, "XYZ" is logged as "unsupported platform" and the read yields null.
            return runCatching {
                val name = `in`.nextString()
                fromName(name)
            }.onFailure {
                AsyncLogger.logError("AdPlatform","unsupported platform",it)
            }.getOrNull()
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing classes exactly, and then names, makes a deserialized copy equal the constant
        // it was copied from.
        if (other?.javaClass != AdPlatform::class.java) return false
        other as AdPlatform
        return name == other.name
    }

    /**
     * This hashes the same field that equals compares, which keeps AdPlatform usable as a map key
     * or set member.
     */
    override fun hashCode(): Int {
        return name.hashCode()
    }

    override fun toString(): String {
        return name
    }

    companion object {
        @JvmStatic
        val AdMob = AdPlatform("ADMOB")
        @JvmStatic
        val Amazon = AdPlatform("AMZ")
        @JvmStatic
        val Facebook = AdPlatform("FB")
        @JvmStatic
        val IronSource = AdPlatform("ULP")
        @JvmStatic
        val MAX = AdPlatform("MAX")
        @JvmStatic
        val TradPlus = AdPlatform("TP")
        @JvmStatic
        val Pangle = AdPlatform("PANGLE")
        @JvmStatic
        val Invalid = AdPlatform("INVALID")
        @JvmStatic
        val Test = AdPlatform("TEST")
        @JvmStatic
        val Mock = AdPlatform("MOCK")
        @JvmStatic
        val Fusion = AdPlatform("FUSION")
        @JvmStatic
        val FusionBidding = AdPlatform("FUSION_BIDDING")

        // Resolves a platform from its serialized name; throws for unknown names.
        fun fromName(name: String): AdPlatform = when (name) {
            // The match is exact and case-sensitive, so "admob" falls through to the exception.
            AdMob.name -> AdMob
            Amazon.name -> Amazon
            Facebook.name -> Facebook
            IronSource.name -> IronSource
            MAX.name -> MAX
            TradPlus.name -> TradPlus
            Pangle.name -> Pangle
            // Invalid is an ordinary resolvable platform, which is not the same as the null that
            // read returns for unknown names.
            Invalid.name -> Invalid
            Test.name -> Test
            Mock.name -> Mock
            Fusion.name -> Fusion
            FusionBidding.name -> FusionBidding
            else -> throw IllegalArgumentException("unsupported platform: $name")
        }
    }
}
