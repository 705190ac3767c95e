/*
 * Adapts one Function1 to RxJava's Consumer and Predicate interfaces so the same lambda can be
 * passed to operators that take either. accept runs the function and drops its result, while test
 * runs it and casts the result to Boolean. The kind given at construction is read only by the when
 * branches.
 */
package com.evbetor.app.ui.authorization

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate

/**
 * Wraps one function as both a Consumer and a Predicate; kind is stored, but every
 * branch calls the function the same way.
 */
class Function1Adapter(
        private val kind: Int,
        private val function: Function1<Any?, Any?>
) : Consumer<Any?>, Predicate<Any?> {
    /**
     * Every kind value, including those above 29 that reach else, ends in the same call, and the
     * function's return value is discarded.
     */
    override fun accept(s: Any?) {
        when (kind) {
            0 -> function.invoke(s)
            1 -> function.invoke(s)
            2 -> function.invoke(s)
            3 -> function.invoke(s)
            4 -> function.invoke(s)
            5 -> function.invoke(s)
            6 -> function.invoke(s)
            7 -> function.invoke(s)
            8 -> function.invoke(s)
            9 -> function.invoke(s)
            10 -> function.invoke(s)
            11 -> function.invoke(s)
            12 -> function.invoke(s)
            13 -> function.invoke(s)
            14 -> function.invoke(s)
            15 -> function.invoke(s)
            16 -> function.invoke(s)
            17 -> function.invoke(s)
            18 -> function.invoke(s)
            19 -> function.invoke(s)
            20 -> function.invoke(s)
            21 -> function.invoke(s)
            22 -> function.invoke(s)
            23 -> function.invoke(s)
            24 -> function.invoke(s)
            25 -> function.invoke(s)
            26 -> function.invoke(s)
            27 -> function.invoke(s)
            28 -> function.invoke(s)
            29 -> function.invoke(s)
            else -> function.invoke(s)
        }
    }
    /**
     * The result must be a non-null Boolean: a null or any other type makes the cast throw instead
     * of yielding false.
     */
    override fun test(it: Any?): Boolean {
        when (kind) {
            6 -> return function.invoke(it) as Boolean
            18 -> return function.invoke(it) as Boolean
            20 -> return function.invoke(it) as Boolean
        }
        return function.invoke(it) as Boolean
    }
}
