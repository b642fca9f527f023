// Stand-ins for Rx-style function interfaces under a renamed package (outside code), implemented by app.dispatch2.MultiCallback and app.bridge3.DelegatingAdapter for dead kinds.
package functions

interface Function {
    fun apply(o: Any?): Any?
}

interface BiFunction {
    fun apply(o: Any?, o2: Any?): Any
}

interface Consumer {
    fun accept(o: Any?)
}

interface Predicate {
    fun test(o: Any?): Boolean
}

interface Mapper<T, R> {
    fun apply(value: T): R
}

interface Combiner<T1, T2, R> {
    fun apply(first: T1, second: T2): R
}

interface Receiver<T> {
    fun accept(value: T)
}

interface PairReceiver {
    fun accept(first: Any?, second: reactive.ItemEmitter?)
}
