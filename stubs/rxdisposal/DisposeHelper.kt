// Stand-in for RxJava 2 internals under the renamed names the code uses.
package rxdisposal

object DisposeHelper {
    fun dispose(disposable: io.reactivex.disposables.Disposable) = disposable.dispose()
}
