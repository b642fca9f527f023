/*
 * Adapts an upstream flow into a function taking a downstream collector, so each result the
 * upstream emits is wrapped with that collector in EmitOnScheduler and passed to runOnScheduler on
 * the given scheduler.
 */
package com.renlarix.videoplayer.endcard

import com.renlarix.sdk.concurrency.Schedulers
import com.renlarix.sdk.concurrency.runOnScheduler
import com.renlarix.sdk.exception.Either
import com.renlarix.sdk.rx.Flow
import com.renlarix.sdk.rx.FlowCollector

/**
 * Collects [upstream] and forwards every emitted result to the downstream
 * collector on [scheduler].
 */
class RunOnScheduler<T>(
    private val upstream: Flow<T>,
    private val scheduler: Schedulers,
) : (FlowCollector<T>) -> Unit {

    override fun invoke(flow: FlowCollector<T>) {
        upstream.collect(
            object : FlowCollector<T> {
                override fun emit(value: Either<Throwable, T>) {
                    // Failures travel the same way as values, since the whole Either is forwarded
                    // unchanged.
                    runOnScheduler(scheduler, EmitOnScheduler(flow, value))
                }
            },
        )
    }
}
