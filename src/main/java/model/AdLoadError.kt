package model

import app.ads.model.AdError2

/** An ad error as the network adapters build it: its cause and domain are the error's throwable and detail. */
interface AdLoadError : AdError2 {
    fun getCause(): Throwable?
    fun getDomain(): String?

    override fun getThrowable(): Throwable? = getCause()
    override fun getDetail(): String? = getDomain()
}
