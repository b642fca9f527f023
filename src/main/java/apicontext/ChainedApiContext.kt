package apicontext

/** The UID2 token the Dart side set, for the ad networks that take it. */
object ChainedApiContext {
    @JvmStatic
    var logPrefix: String? = null
}
