package com.elritix.data.transform

import io.reactivex.functions.Function

/**
 * Hands on the upstream value after a balance refresh, whether the refresh succeeded (as a mapper)
 * or failed (as the error fallback). [kind] only labels the call site.
 */
internal class ErrorFallback(private val value: Any, val kind: Int) : (Any) -> Any, Function<Throwable, Any> {
    override fun invoke(ignored: Any): Any = value

    override fun apply(error: Throwable): Any = value
}
