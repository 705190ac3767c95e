package com.elritix.data

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Lets one lambda act as both an Rx Function and a Consumer. accept discards the result.
 */
class Function1Adapter(
    // Identifies the wrapped call site; every variant forwards to [function].
    val type: Int,
    val function: (Any?) -> Any?
) : Function<Any, Any?>, Consumer<Any?> {

    override fun accept(t: Any?) {
        function(t)
    }

    override fun apply(t: Any): Any? {
        return function(t)
    }
}
