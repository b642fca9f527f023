// Stand-in for RxJava 2's BehaviorSubject under the renamed name the code uses (km.b_2):
// d = createDefault, e = getValue.
package km

import io.reactivex.subjects.BehaviorSubject

class b_2<T : Any> private constructor(private val subject: BehaviorSubject<T>) {
    fun e(): T? = subject.value

    fun onNext(value: T) = subject.onNext(value)

    companion object {
        @JvmStatic
        fun <T : Any> d(value: T) = b_2(BehaviorSubject.createDefault(value))
    }
}
