/*
 * Turns any Throwable into ExceptionTransform.resolveError's result and returns it as a failed
 * Completable, so a Completable chain can replace an upstream error with the resolved one.
 */
package com.elritix.data.transform

import io.reactivex.Completable
import io.reactivex.CompletableSource

internal object CompletableErrorResolverLambda : (Throwable) -> CompletableSource {

    override fun invoke(e: Throwable): CompletableSource {
        val resolvedError = ExceptionTransform.resolveError(e)
        return Completable.error(resolvedError)
    }
}
