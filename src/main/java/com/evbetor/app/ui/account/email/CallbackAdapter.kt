/*
 * Wraps one Kotlin function so it can be passed to RxJava as a consumer, a predicate or a mapper.
 */
package com.evbetor.app.ui.account.email

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.functions.Function
import events.EventSource

// Adapts a Kotlin function to the consumer, predicate and mapper callbacks.
class CallbackAdapter(val mode: Int, val function: (Any?) -> Any?) : Consumer<Any?>, Predicate<Any>, Function<Any, Any> {

    override fun accept(value: Any?) {
        function(value)
    }

    /**
     * The result is cast to EventSource, so a function returning any other type throws
     * ClassCastException here; test does the same with Boolean.
     */
    override fun apply(value: Any): Any {
        return function(value) as EventSource
    }

    override fun test(value: Any): Boolean {
        return function(value) as Boolean
    }
}
