package com.elritix.data.transform

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

/**
 * Exposes a Kotlin function as a consumer, mapper or predicate.
 * [kind] marks the call site; every kind invokes the wrapped function the same way.
 */
class LambdaAdapter(val kind: Int, function: Function1<*, *>) : Consumer<Any>, Function<Any, Any>, Predicate<Any> {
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
