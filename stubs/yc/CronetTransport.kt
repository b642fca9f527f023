// Stand-ins for the Cronet OkHttp transport's classes under obfuscated names (outside code: cronet-okhttp), built only by app.network.CronetInitializer in a dead case: a request executor and the interceptor over it.
package yc

import okhttp3.Interceptor
import okhttp3.Response
import org.chromium.net.CronetEngine
import java.util.concurrent.ExecutorService

class a_2

class j

class i(val engine: CronetEngine, val executor: ExecutorService, val callbacks: Any, val options: j)

class c(val executor: i) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
