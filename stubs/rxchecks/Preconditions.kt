// Stand-in for RxJava 2 internals under the renamed names the code uses.
package rxchecks

object Preconditions {
    fun <T : Any> requireNonNull(value: T?, message: String): T = io.reactivex.internal.functions.ObjectHelper.requireNonNull(value, message)!!
}
