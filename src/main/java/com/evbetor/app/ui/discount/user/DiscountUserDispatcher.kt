/*
 * Wraps one function as both a ValueMapper and a JsonConsumer.
 */
package com.evbetor.app.ui.discount.user

import app.callback.JsonConsumer
import app.callback.ValueMapper

class DiscountUserDispatcher(val caseId: Int, val function: (Any) -> Any) : ValueMapper, JsonConsumer {

    /**
     * For every caseId, apply returns function(t).
     */
    override fun apply(t: Any): Any {
        when (caseId) {
            0 -> return function(t)
            else -> return function(t)
        }
    }

    /**
     * Every caseId, listed or not, invokes function with t, and the result is discarded.
     */
    override fun accept(t: Any) {
        val function = function
        when (caseId) {
            1 -> function.invoke(t)
            2 -> function.invoke(t)
            3 -> function.invoke(t)
            4 -> function.invoke(t)
            5 -> function.invoke(t)
            6 -> function.invoke(t)
            7 -> function.invoke(t)
            8 -> function.invoke(t)
            9 -> function.invoke(t)
            10 -> function.invoke(t)
            else -> function.invoke(t)
        }
    }
}
