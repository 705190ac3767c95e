/*
 * Adapts one untyped Kotlin function to RxJava's Consumer, Function and Predicate, so the same
 * object can go to doOnNext, map or filter. Each call casts the function to Function1<Any?, Any?>,
 * so an argument of the wrong type fails only when the function runs. Store passes opcode 2 for a
 * doOnNext consumer and 3 for a filter predicate.
 */
package com.elritix.data

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.reactivex.functions.Predicate

/**
 * Wraps a Kotlin function as a consumer, mapper or predicate; [opcode] tells the call sites apart.
 */
@Suppress("UNCHECKED_CAST")
class RxFunctionWrapper(val opcode: Int, val function: Function1<*, *>) :
    Consumer<Any?>,
    Function<Any, Any?>,
    Predicate<Any> {
    /**
     * Invokes the function and drops its result, whatever the opcode: opcode 2, opcode 99 and
     * every other value reach the same call.
     */
    override fun accept(o: Any?) {
        when (opcode) {
            2 -> (function as Function1<Any?, Any?>).invoke(o)
            6 -> (function as Function1<Any?, Any?>).invoke(o)
            7 -> (function as Function1<Any?, Any?>).invoke(o)
            9 -> (function as Function1<Any?, Any?>).invoke(o)
            10 -> (function as Function1<Any?, Any?>).invoke(o)
            12 -> (function as Function1<Any?, Any?>).invoke(o)
            14 -> (function as Function1<Any?, Any?>).invoke(o)
            16 -> (function as Function1<Any?, Any?>).invoke(o)
            17 -> (function as Function1<Any?, Any?>).invoke(o)
            18 -> (function as Function1<Any?, Any?>).invoke(o)
            19 -> (function as Function1<Any?, Any?>).invoke(o)
            20 -> (function as Function1<Any?, Any?>).invoke(o)
            21 -> (function as Function1<Any?, Any?>).invoke(o)
            else -> (function as Function1<Any?, Any?>).invoke(o)
        }
    }

    /**
     * Returns the function's result as the mapped value; RxJava 2 rejects a null returned from a
     * map mapper with a NullPointerException.
     */
    override fun apply(o: Any): Any? {
        return when (opcode) {
            0 -> (function as Function1<Any?, Any?>).invoke(o)
            1 -> (function as Function1<Any?, Any?>).invoke(o)
            4 -> (function as Function1<Any?, Any?>).invoke(o)
            5 -> (function as Function1<Any?, Any?>).invoke(o)
            8 -> (function as Function1<Any?, Any?>).invoke(o)
            11 -> (function as Function1<Any?, Any?>).invoke(o)
            13 -> (function as Function1<Any?, Any?>).invoke(o)
            15 -> (function as Function1<Any?, Any?>).invoke(o)
            22 -> (function as Function1<Any?, Any?>).invoke(o)
            23 -> (function as Function1<Any?, Any?>).invoke(o)
            24 -> (function as Function1<Any?, Any?>).invoke(o)
            25 -> (function as Function1<Any?, Any?>).invoke(o)
            26 -> (function as Function1<Any?, Any?>).invoke(o)
            27 -> (function as Function1<Any?, Any?>).invoke(o)
            else -> (function as Function1<Any?, Any?>).invoke(o)
        }
    }

    /**
     * Ignores opcode. The result must be a non-null Boolean; a null or any other type makes the
     * cast throw, and the filter reports that as an error.
     */
    override fun test(o: Any): Boolean {
        return (function as Function1<Any?, Any?>).invoke(o) as Boolean
    }
}
