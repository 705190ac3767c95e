/*
 * Adapts a single Kotlin function to both RxJava's Consumer and Function interfaces. The adapter
 * can then be handed to operators that expect either one. accept calls the function and discards
 * its result. apply calls it and returns the result to the operator. The kind value picks a
 * branch, but every branch, else included, does the same cast and call.
 */
package com.elritix.data

// Bridges Kotlin function objects to the reactive consumer and function interfaces.
class LambdaAdapter(
    val kind: Int,
    val function: Function1<*, *>,
) : io.reactivex.functions.Consumer<Any?>, io.reactivex.functions.Function<Any, Any?> {

    /**
     * The suppression is needed because casting the star-projected Function1 to (Any?) -> Any?
     * cannot be checked at runtime.
     */
    @Suppress("UNCHECKED_CAST")
    override fun accept(item: Any?) {
        // Kinds listed here and in apply do not overlap, but any kind reaches the same invocation
        // through else.
        when (kind) {
            0 -> (function as (Any?) -> Any?).invoke(item)
            1 -> (function as (Any?) -> Any?).invoke(item)
            5 -> (function as (Any?) -> Any?).invoke(item)
            6 -> (function as (Any?) -> Any?).invoke(item)
            7 -> (function as (Any?) -> Any?).invoke(item)
            8 -> (function as (Any?) -> Any?).invoke(item)
            9 -> (function as (Any?) -> Any?).invoke(item)
            10 -> (function as (Any?) -> Any?).invoke(item)
            18 -> (function as (Any?) -> Any?).invoke(item)
            23 -> (function as (Any?) -> Any?).invoke(item)
            24 -> (function as (Any?) -> Any?).invoke(item)
            else -> (function as (Any?) -> Any?).invoke(item)
        }
    }

    /**
     * RxJava passes a non-null param here. The returned value becomes the downstream item.
     */
    override fun apply(param: Any): Any? {
        return when (kind) {
            2 -> (function as (Any?) -> Any?).invoke(param)
            3 -> (function as (Any?) -> Any?).invoke(param)
            4 -> (function as (Any?) -> Any?).invoke(param)
            11 -> (function as (Any?) -> Any?).invoke(param)
            12 -> (function as (Any?) -> Any?).invoke(param)
            13 -> (function as (Any?) -> Any?).invoke(param)
            14 -> (function as (Any?) -> Any?).invoke(param)
            15 -> (function as (Any?) -> Any?).invoke(param)
            16 -> (function as (Any?) -> Any?).invoke(param)
            17 -> (function as (Any?) -> Any?).invoke(param)
            19 -> (function as (Any?) -> Any?).invoke(param)
            20 -> (function as (Any?) -> Any?).invoke(param)
            21 -> (function as (Any?) -> Any?).invoke(param)
            22 -> (function as (Any?) -> Any?).invoke(param)
            25 -> (function as (Any?) -> Any?).invoke(param)
            26 -> (function as (Any?) -> Any?).invoke(param)
            27 -> (function as (Any?) -> Any?).invoke(param)
            else -> (function as (Any?) -> Any?).invoke(param)
        }
    }
}
