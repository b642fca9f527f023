/*
 * Routes each OkHttp request through the Cronet-backed delegate once CronetInitializer has set it,
 * and through the normal OkHttp chain before that.
 */
package app.network

import cronet.CronetInterceptorHolder
import events.DiagnosticEvent
import events.EventDispatcher
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

class CronetInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val delegate = CronetInterceptorHolder.delegate
        if (delegate != null) {
            try {
                return delegate.intercept(chain)
            } catch (e: Exception) {
                EventDispatcher.instance.dispatch(DiagnosticEvent.ERROR_CRONET_INTERCEPTOR, e.message)
                throw e
            }
        }
        // Cronet is not initialised yet, fall back to the regular OkHttp chain
        return chain.proceed(request)
    }
}
