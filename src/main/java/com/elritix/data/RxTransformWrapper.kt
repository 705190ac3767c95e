/*
 * Adapts one untyped Kotlin function to RxJava's Function and Consumer, so the same object can
 * serve as a map step or a side-effect callback. Each call casts the function to Function1<Any?,
 * Any?>, so an argument of the wrong type fails only when the function runs. The opcodes are split
 * between the two methods, such as 0 under accept and 2 under apply, but every branch, else
 * included, makes the same invocation.
 */
package com.elritix.data

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Wraps a Kotlin function as a mapper or consumer; [opcode] tells the call sites apart.
 */
@Suppress("UNCHECKED_CAST")
class RxTransformWrapper(val opcode: Int, val function: Function1<*, *>) :
    Function<Any, Any?>,
    Consumer<Any?> {
    /**
     * Invokes the function and discards its result, so a mapper passed here runs only for its side
     * effects.
     */
    override fun accept(o: Any?) {
        when (opcode) {
            0 -> (function as Function1<Any?, Any?>).invoke(o)
            1 -> (function as Function1<Any?, Any?>).invoke(o)
            3 -> (function as Function1<Any?, Any?>).invoke(o)
            8 -> (function as Function1<Any?, Any?>).invoke(o)
            13 -> (function as Function1<Any?, Any?>).invoke(o)
            15 -> (function as Function1<Any?, Any?>).invoke(o)
            18 -> (function as Function1<Any?, Any?>).invoke(o)
            26 -> (function as Function1<Any?, Any?>).invoke(o)
            else -> (function as Function1<Any?, Any?>).invoke(o)
        }
    }

    /**
     * Returns the function's result unchanged; a null here is rejected by RxJava 2's map with a
     * NullPointerException.
     */
    override fun apply(o: Any): Any? {
        return when (opcode) {
            2 -> (function as Function1<Any?, Any?>).invoke(o)
            4 -> (function as Function1<Any?, Any?>).invoke(o)
            5 -> (function as Function1<Any?, Any?>).invoke(o)
            6 -> (function as Function1<Any?, Any?>).invoke(o)
            7 -> (function as Function1<Any?, Any?>).invoke(o)
            9 -> (function as Function1<Any?, Any?>).invoke(o)
            10 -> (function as Function1<Any?, Any?>).invoke(o)
            11 -> (function as Function1<Any?, Any?>).invoke(o)
            12 -> (function as Function1<Any?, Any?>).invoke(o)
            14 -> (function as Function1<Any?, Any?>).invoke(o)
            16 -> (function as Function1<Any?, Any?>).invoke(o)
            17 -> (function as Function1<Any?, Any?>).invoke(o)
            19 -> (function as Function1<Any?, Any?>).invoke(o)
            20 -> (function as Function1<Any?, Any?>).invoke(o)
            21 -> (function as Function1<Any?, Any?>).invoke(o)
            22 -> (function as Function1<Any?, Any?>).invoke(o)
            23 -> (function as Function1<Any?, Any?>).invoke(o)
            24 -> (function as Function1<Any?, Any?>).invoke(o)
            25 -> (function as Function1<Any?, Any?>).invoke(o)
            27 -> (function as Function1<Any?, Any?>).invoke(o)
            else -> (function as Function1<Any?, Any?>).invoke(o)
        }
    }
}
