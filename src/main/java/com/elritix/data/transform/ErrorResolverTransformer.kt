/*
 * Routes errors from Single, Completable, Flowable and Observable pipelines to per-type resolver
 * lambdas, which supply the source the pipeline resumes with instead of failing. The Single and
 * Completable paths use the library's resume-next operators with LambdaAdapter wrappers, while
 * Flowable and Observable call onErrorResumeNext directly.
 */
package com.elritix.data.transform

import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.CompletableTransformer
import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.functions.Function
import io.reactivex.internal.operators.completable.CompletableResumeNext
import io.reactivex.internal.operators.single.SingleResumeNext
import org.reactivestreams.Publisher

@Suppress("UNCHECKED_CAST")
class ErrorResolverTransformer<T> : SingleTransformer<T, T>, CompletableTransformer, FlowableTransformer<T, T>,
    ObservableTransformer<T, T> {
    fun resolveCompletableError(it: Completable): CompletableSource {
        return CompletableResumeNext(it, LambdaAdapter(10, CompletableErrorResolverLambda) as Function<Throwable, CompletableSource>)
    }

    /**
     * The Single is cast to Single<Any> so one resolver serves every element type; apply casts the
     * result back to SingleSource<T>.
     */
    fun resolveSingleError(it: Single<*>): SingleSource<Any> {
        return SingleResumeNext(it as Single<Any>, LambdaAdapter(11, SingleErrorResolverLambda) as Function<Throwable, SingleSource<Any>>)
    }

    override fun apply(upstream: Single<T>): SingleSource<T> = resolveSingleError(upstream) as SingleSource<T>

    override fun apply(upstream: Completable): CompletableSource = resolveCompletableError(upstream)

    /**
     * The resolver lambda is cast to the element-specific function type; erasure makes this cast
     * unchecked.
     */
    override fun apply(upstream: Flowable<T>): Publisher<T> =
        upstream.onErrorResumeNext(FlowableErrorResolverLambda as (Throwable) -> Publisher<T>)

    override fun apply(upstream: Observable<T>): ObservableSource<T> =
        upstream.onErrorResumeNext(ObservableErrorResolverLambda as (Throwable) -> ObservableSource<T>)
}
