/*
 * Turns any Throwable into ExceptionTransform.resolveError's result and returns it as a failed
 * Single, so a Single chain can replace an upstream error with the resolved one.
 */
package com.elritix.data.transform

import io.reactivex.Single
import io.reactivex.SingleSource

internal object SingleErrorResolverLambda : (Throwable) -> SingleSource<out Any> {
    override fun invoke(ex: Throwable): SingleSource<out Any> {
        val resolvedError = ExceptionTransform.resolveError(ex)
        return Single.error<Any>(resolvedError)
    }
}
