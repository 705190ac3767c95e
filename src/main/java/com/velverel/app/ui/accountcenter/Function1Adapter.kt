package com.velverel.app.ui.accountcenter

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.functions.Function
import rx.ActionListener

// Lets one Kotlin function act as an Rx consumer, mapper or predicate; kind tells the call sites apart.
class Function1Adapter(
    val kind: Int,
    val function: Function1<Any?, Any?>
) : Consumer<Any?>, Function<Any?, Any?>, Predicate<Any?> {
    /**
     * Every kind runs the function and drops its result. The branches only tell call sites apart.
     */
    override fun accept(value: Any?) {
        when (kind) {
            0 -> function.invoke(value)
            1 -> function.invoke(value)
            2 -> function.invoke(value)
            3 -> function.invoke(value)
            6 -> function.invoke(value)
            else -> function.invoke(value)
        }
    }

    override fun apply(value: Any?): Any {
        when (kind) {
            // Throws if the function returns null or anything other than an ActionListener.
            5 -> return function.invoke(value) as ActionListener
            else -> return function.invoke(value) as ActionListener
        }
    }

    override fun test(value: Any?): Boolean {
        // The function must return a non-null Boolean, or the cast throws.
        return function.invoke(value) as Boolean
    }
}
