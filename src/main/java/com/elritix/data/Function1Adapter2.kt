/*
 * Wraps one Kotlin function so it can serve as an RxJava Function, Consumer or Predicate; every
 * call forwards to it, and test needs a Boolean result.
 */
package com.elritix.data

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

class Function1Adapter2(
    private val cancellableSingle2: Int,
    private val kFunction1: Function1<Any?, Any?>
) : Function<Any, Any?>, Consumer<Any?>, Predicate<Any> {

    override fun accept(t: Any?) {
        when (cancellableSingle2) {
            1, 3, 16, 17, 20 -> { kFunction1(t) }
            else -> { kFunction1(t) }
        }
    }

    override fun apply(t: Any): Any? = kFunction1(t)

    override fun test(t: Any) = kFunction1(t) as Boolean
}
