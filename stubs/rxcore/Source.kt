// Stand-in for RxJava 2 internals under the renamed names the code uses.
package rxcore

object Source {
    val bufferSize: Int get() = io.reactivex.Flowable.bufferSize()
}
