package handlers

import io.reactivex.functions.Consumer
import logtree.Logger2

/** Error consumer of the foreground ticks (kind 24): logs and swallows the error. */
class ErrorHandler(private val kind: Int) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Logger2.tag("FgHelper").e(error)
    }
}
