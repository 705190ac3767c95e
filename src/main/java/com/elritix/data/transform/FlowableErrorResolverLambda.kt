/*
 * Turns any Throwable into ExceptionTransform.resolveError's result and returns it as a failed
 * Flowable, so a Flowable chain can replace an upstream error with the resolved one.
 */
package com.elritix.data.transform

import io.reactivex.Flowable
import org.reactivestreams.Publisher

internal object FlowableErrorResolverLambda : (Throwable) -> Publisher<out Any> {
    override fun invoke(e: Throwable): Publisher<out Any> {
        val resolvedError = ExceptionTransform.resolveError(e)
        return Flowable.error<Any>(resolvedError)
    }
}
