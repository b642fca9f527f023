package app.rennorex

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonHolder {
    /**
     * The Gson instance is built on the first getGson call and shared after that.
     */
    private val lazyGson: Lazy<Gson> = lazy {
        GsonBuilder()
            .create()
    }

    fun getGson(): Gson = lazyGson.value
}
