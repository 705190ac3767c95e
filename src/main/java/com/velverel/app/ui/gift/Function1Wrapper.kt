/*
 * Adapts one Kotlin function to RxJava's Consumer, Predicate and Function, so a single lambda fits
 * any of them.
 */
package com.velverel.app.ui.gift

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

// Every index forwards to the wrapped function.
class Function1Wrapper<T : Any, R : Any?>(
        private val index: Int, private val function: Function1<T, R>) :
        Consumer<T>,
        Predicate<T>,
        Function<T, R> {
    override fun accept(t: T) {
        // As a Consumer, the function's result is discarded.
        function(t)
    }

    override fun apply(t: T): R {
        return function(t)
    }

    override fun test(t: T): Boolean {
        // The function must return a non-null Boolean, or the cast throws.
        return function(t) as Boolean
    }
}
