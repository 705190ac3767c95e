package com.velverel.app.ui.accountcenter

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

// Lets one Kotlin function act as an Rx consumer, mapper or predicate; kind tells the call sites apart.
class Function1Adapter<T : Any, R : Any>(
    val kind: Int,
    val function: Function1<T, R>
) : Consumer<T>, Function<T, R>, Predicate<T> {
    /**
     * Every kind runs the function and drops its result. The branches only tell call sites apart.
     */
    override fun accept(value: T) {
        when (kind) {
            0 -> function.invoke(value)
            1 -> function.invoke(value)
            2 -> function.invoke(value)
            3 -> function.invoke(value)
            6 -> function.invoke(value)
            else -> function.invoke(value)
        }
    }

    override fun apply(value: T): R {
        when (kind) {
            // Kind 5 maps a balance signal and kind 9 an update signal to the request they start.
            5 -> return function.invoke(value)
            else -> return function.invoke(value)
        }
    }

    override fun test(value: T): Boolean {
        // The function must return a non-null Boolean, or the cast throws.
        return function.invoke(value) as Boolean
    }
}
