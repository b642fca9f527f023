/*
 * Builds a Cronet engine and thread pools and turns them into the object stored in
 * CronetInterceptorHolder.delegate, which CronetInterceptor reads. It then tells the config
 * callback true and dispatches CRONET_INIT_SUCCESS.
 */
package app.network

import android.content.Context
import analytics.ConfigCallback
import app.bridge3.DelegatingAdapter
import app.dispatch3.ResponseCallbacks
import coroutine.ExceptionCounters
import cronet.CronetInterceptorHolder
import events.DiagnosticEvent
import events.EventDispatcher
import org.chromium.net.CronetEngine
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

internal class CronetInitializer(private val context: Context, private val callback: ConfigCallback) :
    Function1<Void?, Unit> {
    override fun invoke(void: Void?) {
        val cronetEngine: CronetEngine = CronetEngine.Builder(context).build()
        val clazz = cronetEngine.javaClass
        no.b_2.V(yc.a_2::class.java == yc.a_2::class.java)
        val newFixedThreadPool: ExecutorService = Executors.newFixedThreadPool(4)
        val newCachedThreadPool = Executors.newCachedThreadPool()
        val cronetRequestExecutor = yc.i(
            cronetEngine,
            newFixedThreadPool,
            ExceptionCounters(
                27,
                ResponseCallbacks(),
                DelegatingAdapter(newCachedThreadPool, 14))
            ,
            yc.j()
        )
        // The delegate is stored before the callback and success event, so listeners reacting to
        // either already find it set; if building throws, neither fires.
        CronetInterceptorHolder.delegate = yc.c(cronetRequestExecutor)
        callback.invoke(true)
        EventDispatcher.instance.dispatch(DiagnosticEvent.CRONET_INIT_SUCCESS, null)
    }
}
