// Stand-ins for the Cronet OkHttp transport's call, futures, read listener and response converter under a renamed package (outside code), used only by dead cases of app.bridge3.DelegatingAdapter.
package cronet

import collect.FixedSet
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.Future
import java.util.concurrent.atomic.AtomicReference

class CronetEngineCall(val converter: Any?)

class CallFutures(val responseInfo: Future<*>, val body: Future<*>)

class ReadListener(val source: Source) {
    class Source {
        val failure = AtomicReference<Throwable>()
        val pendingReads = ConcurrentLinkedQueue<Any?>()
    }
}

object ResponseConverter {
    val knownEncodings = FixedSet(setOf("br", "deflate", "gzip", "x-gzip"))
    val encodingSplitter: Any = ','
}
