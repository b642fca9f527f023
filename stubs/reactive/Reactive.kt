// Stand-ins for Rx-style stream types under a renamed package (outside code), used only by dead kinds of app.dispatch2.MultiCallback and app.bridge3.DelegatingAdapter.
package reactive

import disposables.Cancelable

class Stream(val items: Iterable<*>) {
    companion object {
        fun fromIterable(items: Iterable<*>): Stream = Stream(items)
    }
}

interface ItemEmitter

interface MaybeListener<T> {
    fun onSubscribe(d: Cancelable)

    fun onSuccess(t: T)

    fun onError(e: Throwable)

    fun onComplete()
}
