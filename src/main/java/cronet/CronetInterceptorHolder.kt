package cronet

import okhttp3.Interceptor

/** The Cronet transport for OkHttp once Cronet is initialised; null until then. */
object CronetInterceptorHolder {
    @Volatile
    var delegate: Interceptor? = null
}
