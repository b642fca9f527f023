package app.rennorex

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonHolder {
    /**
     * The Gson instance is built on first use and shared after that.
     */
    private val lazyGson: Lazy<Gson> = lazy {
        GsonBuilder()
            .create()
    }

    val gson: Gson get() = lazyGson.value
}
