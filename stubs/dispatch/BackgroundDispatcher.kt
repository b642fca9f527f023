// Stand-in for kotlinx-coroutines' IO dispatcher under a renamed package (outside code).
package dispatch

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers

class BackgroundDispatcher {
    companion object {
        val INSTANCE: CoroutineContext = Dispatchers.IO
    }
}
