/*
 * Turns any Throwable into ExceptionTransform.resolveError's result and returns it as a failed
 * Observable, so an Observable chain can replace an upstream error with the resolved one.
 */
package com.elritix.data.transform

import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object ObservableErrorResolverLambda : (Throwable) -> ObservableSource<out Any> {
    override fun invoke(t: Throwable): ObservableSource<out Any> {
        val resolvedError = ExceptionTransform.resolveError(t)
        return Observable.error<Any>(resolvedError)
    }
}
