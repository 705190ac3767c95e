/*
 * Wraps one untyped Kotlin function so it can be passed where Rx expects a Consumer, a Function or
 * a Predicate, and each interface method simply calls it. kind changes only apply: kind 1 casts
 * the result to String and every other kind casts it to ActionListener.
 */
package com.velverel.app.ui.accountcenter.nickname

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.functions.Function
import rx.ActionListener

// Lets one Kotlin function act as an Rx consumer, mapper or predicate; kind tells the call sites apart.
class Function1Adapter(
    val kind: Int,
    val function: Function1<Any?, Any?>
) : Consumer<Any?>, Function<Any?, Any?>, Predicate<Any?> {
    override fun accept(value: Any?) {
        when (kind) {
            0 -> function.invoke(value)
            2 -> function.invoke(value)
            4 -> function.invoke(value)
            5 -> function.invoke(value)
            6 -> function.invoke(value)
            else -> function.invoke(value)
        }
    }

    override fun apply(value: Any?): Any {
        when (kind) {
            1 -> return function.invoke(value) as String
            else -> return function.invoke(value) as ActionListener
        }
    }

    override fun test(value: Any?): Boolean {
        // A result that is not a Boolean, null included, makes the cast throw.
        return function.invoke(value) as Boolean
    }
}
