package com.evbetor.app.ads

import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import io.reactivex.functions.Function

class KotlinFunctionAdapter(
    val callbackId: Int,
    val callback: (Any?) -> Any
) : Consumer<Any?>, Function<Any, Any>, Predicate<Any> {

    /**
     * Every callbackId reaches the same callback, so the id never changes behaviour.
     */
    override fun accept(value: Any?) {
        when (callbackId) {
            26 -> callback(value)
            27 -> callback(value)
            28 -> callback(value)
            0, 1, 2, 3, 6, 7, 8, 18, 17, 22, 21, 9, 10, 11, 12, 13, 14, 15, 25, 16, 19, 24 -> callback(
                value
            )

            else -> callback(value)
        }
    }

    override fun apply(value: Any): Any {
        return when (callbackId) {
            4 -> callback(value)
            else -> callback(value)
        }
    }

    /**
     * The callback must return a Boolean, or the cast throws.
     */
    override fun test(value: Any): Boolean {
        return callback(value) as Boolean
    }

    companion object {
        /**
         * An adapter whose callback names the value's type (`KotlinFunctionAdapter(14) { e:
         * Throwable -> ... }`): each value is cast to [T] before the callback runs, so a value of
         * another type throws ClassCastException.
         */
        @Suppress("UNCHECKED_CAST")
        operator fun <T> invoke(callbackId: Int, callback: (T) -> Unit): KotlinFunctionAdapter =
            KotlinFunctionAdapter(callbackId) { value -> callback(value as T) }
    }
}
