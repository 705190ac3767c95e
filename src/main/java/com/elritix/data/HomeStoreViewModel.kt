/*
 * Adapts one Kotlin function into the RxJava Consumer, Function and Predicate interfaces, so a
 * single instance can be passed to operators such as subscribe, map or filter. The kind code picks
 * a branch in each method, but every branch calls the same function with the same argument, so
 * results do not depend on kind.
 */
package com.elritix.data

class HomeStoreViewModel(
    val kind: Int,
    val function: Function1<Any?, Any>
) : io.reactivex.functions.Consumer<Any?>, io.reactivex.functions.Function<Any, Any>, io.reactivex.functions.Predicate<Any> {

    /**
     * Calls the function only for its side effect and discards the returned value.
     */
    override fun accept(t: Any?) {
        when (kind) {
            0 -> function.invoke(t)
            4 -> function.invoke(t)
            16 -> function.invoke(t)
            24 -> function.invoke(t)
            27 -> function.invoke(t)
            28 -> function.invoke(t)
            else -> function.invoke(t)
        }
    }

    /**
     * Returns the function's result unchanged, for use as a mapping step.
     */
    override fun apply(t: Any): Any {
        return when (kind) {
            1 -> function.invoke(t)
            2 -> function.invoke(t)
            3 -> function.invoke(t)
            6 -> function.invoke(t)
            8 -> function.invoke(t)
            9 -> function.invoke(t)
            10 -> function.invoke(t)
            11 -> function.invoke(t)
            12 -> function.invoke(t)
            13 -> function.invoke(t)
            14 -> function.invoke(t)
            15 -> function.invoke(t)
            17 -> function.invoke(t)
            18 -> function.invoke(t)
            19 -> function.invoke(t)
            20 -> function.invoke(t)
            21 -> function.invoke(t)
            22 -> function.invoke(t)
            23 -> function.invoke(t)
            25 -> function.invoke(t)
            else -> function.invoke(t)
        }
    }

    /**
     * The cast throws if the function returns null or a non-Boolean, so the wrapped function must
     * return a Boolean.
     */
    override fun test(t: Any): Boolean {
        return when (kind) {
            5 -> function.invoke(t) as Boolean
            else -> function.invoke(t) as Boolean
        }
    }
}
