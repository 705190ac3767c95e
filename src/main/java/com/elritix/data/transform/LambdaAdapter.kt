package com.elritix.data.transform

import app.callback.g_2
import app.callback.h_2
import app.callback.i_2

/**
 * Exposes a Kotlin function as a consumer, mapper or predicate.
 * [kind] marks the call site; every kind invokes the wrapped function the same way.
 */
class LambdaAdapter(val kind: Int, function: Function1<*, *>) : g_2, h_2, i_2 {
    /**
     * The cast is unchecked, so a wrapped function given an argument of the wrong type fails only
     * when invoked.
     */
    @Suppress("UNCHECKED_CAST")
    val function = function as (Any) -> Any

    override fun accept(it: Any) {
        function.invoke(it)
    }

    override fun apply(it: Any): Any {
        return function.invoke(it)
    }

    /**
     * The wrapped function must return a Boolean. A null or non-Boolean result throws.
     */
    override fun test(it: Any): Boolean {
        return function.invoke(it) as Boolean
    }
}
