/*
 * Hooks a balance refresh into Single, Flowable and Completable pipelines: each upstream value, or
 * the upstream completion, triggers store.api.getBalance(), and the result is saved to
 * store.database. Values go through a per-type refresher whose Single falls back to ErrorFallback
 * on failure, so a failed refresh does not error the stream; the Completable path swallows refresh
 * errors instead.
 */
package com.elritix.data.transform

import com.elritix.data.Store
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.functions.Function
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.functions.ObjectHelper
import io.reactivex.internal.operators.completable.CompletableAndThenCompletable
import io.reactivex.internal.operators.completable.CompletableFromSingle
import io.reactivex.internal.operators.completable.CompletableOnErrorComplete
import io.reactivex.internal.operators.flowable.FlowableFlatMapSingle
import io.reactivex.internal.operators.single.SingleDoOnSuccess
import io.reactivex.internal.operators.single.SingleFlatMap

/**
 * As a transformer, each value (or the completion) also refreshes the stored balance.
 */
@Suppress("UNCHECKED_CAST")
class BalanceRefreshTransformer<T : Any>(val store: Store) : SingleTransformer<T, T>, FlowableTransformer<T, T>,
    CompletableTransformer {

    override fun apply(upstream: Single<T>): SingleSource<T> = refreshSingle(upstream as Single<Any>) as SingleSource<T>

    override fun apply(upstream: Flowable<T>): Flowable<T> = refreshFlowable(upstream) as Flowable<T>

    override fun apply(upstream: Completable): CompletableSource = refreshCompletable(upstream)


    fun <U : Any> refreshFlowable(upstream: Flowable<U>): Flowable<Any> {
        ObjectHelper.verifyPositive(Int.MAX_VALUE, "maxConcurrency")
        // Each item gets its own refresh Single with no concurrency limit and errors not delayed,
        // so results are merged as they finish and may come out in a different order than the
        // items.
        return FlowableFlatMapSingle(upstream, LambdaAdapter(6, FlowableBalanceRefresher(store)) as Function<U, SingleSource<Any>>, false, Int.MAX_VALUE)
    }

    fun refreshCompletable(upstream: Completable): CompletableSource {
        // The getBalance Single is created when this method runs but subscribed only after
        // upstream completes; an upstream error skips the refresh, and any refresh error becomes
        // completion through the always-true predicate.
        return CompletableAndThenCompletable(
            upstream,
            CompletableOnErrorComplete(
                CompletableFromSingle(
                    SingleDoOnSuccess(
                        store.api.getBalance(),
                        LambdaAdapter(8, CompletableBalanceStorer(store)),
                    )
                ),
                Functions.alwaysTrue()
            )
        )
    }

    fun refreshSingle(upstream: Single<Any>): SingleSource<Any> {
        return SingleFlatMap(upstream, LambdaAdapter(7, SingleBalanceRefresher(store)) as Function<Any, SingleSource<Any>>)
    }
}
