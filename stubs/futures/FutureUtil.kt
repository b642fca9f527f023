// Stand-in for Guava's uninterruptible future wait under a renamed package (outside code), used only by a dead case of app.bridge3.DelegatingAdapter.
package futures

import java.util.concurrent.Future

object FutureUtil {
    fun await(future: Future<*>): Any? = future.get()
}
