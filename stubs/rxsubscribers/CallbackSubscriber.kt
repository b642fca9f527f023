// Stand-in for RxJava 2 internals under the renamed names the code uses.
package rxsubscribers

import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableInternalHelper
import io.reactivex.internal.subscribers.LambdaSubscriber

fun <T> CallbackSubscriber(onNext: Consumer<in T>, onError: Consumer<in Throwable>) =
    LambdaSubscriber<T>(onNext, onError, Functions.EMPTY_ACTION, FlowableInternalHelper.RequestMax.INSTANCE)
