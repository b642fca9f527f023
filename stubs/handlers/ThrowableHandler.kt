// Stand-in for a renamed coroutine exception handler (outside code), called only by a dead kind of ads.bidding.SingletonProvider.
package handlers

interface ThrowableHandler {
    fun handle(throwable: Throwable)
}
