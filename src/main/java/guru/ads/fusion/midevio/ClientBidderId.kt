/*
 * Models a bidder identifier as a small closed value type whose only known instance is Facebook.
 * Gson writes it as its plain name string through the nested TypeAdapter, and reading accepts that
 * name in any letter case. Equality and hashing go by name, so copies made by Java deserialization
 * still equal the companion constant.
 */
package guru.ads.fusion.midevio

import androidx.annotation.Keep
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.Serializable
import java.util.Locale
import com.google.gson.annotations.JsonAdapter

@Keep
@JsonAdapter(ClientBidderId.ClientBidderIdTypeAdapter::class)
class ClientBidderId private constructor(val name: String) : Serializable {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (javaClass != other?.javaClass) return false
    
    other as ClientBidderId
    
    return name == other.name
  }
  
  override fun hashCode(): Int {
    return name.hashCode()
  }
  
  override fun toString(): String {
    return name
  }
  
  @Keep
  class ClientBidderIdTypeAdapter : TypeAdapter<ClientBidderId>() {
    override fun write(out: JsonWriter, value: ClientBidderId?) {
      value ?: run {
        out.nullValue()
        return
      }
      
      out.value(value.name)
    }
    
    override fun read(reader: JsonReader): ClientBidderId? {
      if (reader.peek() == JsonToken.NULL) {
        reader.nextNull()
        return null
      }
      
      // Uppercasing with Locale.ROOT makes "fb" and "Fb" both resolve to Facebook; any other
      // string throws instead of returning null.
      return when (reader.nextString().uppercase(Locale.ROOT)) {
        Facebook.name -> Facebook
        
        else -> throw IllegalArgumentException("unsupported ClientBidderId")
      }
    }
  }
  
  companion object {
    @JvmStatic
    val Facebook = ClientBidderId("FB")
  }
}
