package json

import com.google.gson.Gson

/** The analytics SDK's shared Gson. */
object GsonFactory {
    private val instance: Gson by lazy { Gson() }

    fun getGson(): Gson = instance
}
