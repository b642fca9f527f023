// Stand-in for RxJava 2 internals under the renamed names the code uses.
package rxoperators

typealias IntervalSource = io.reactivex.internal.operators.flowable.FlowableInterval
typealias BackpressureSource<T> = io.reactivex.internal.operators.flowable.FlowableOnBackpressureDrop<T>
typealias SubscribeOnSource<T> = io.reactivex.internal.operators.flowable.FlowableSubscribeOn<T>
