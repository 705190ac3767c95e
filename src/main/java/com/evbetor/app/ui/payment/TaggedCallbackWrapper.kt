/*
 * Implements both Consumer and Function, so one instance can be passed to subscribe or map. In
 * accept, tags 0 and 1 go through PaymentFragment helper classes, and every other tag calls the
 * function directly. In apply, tags 2 to 4 go through helper classes, and the other tags cast the
 * function's result.
 */
package com.evbetor.app.ui.payment

import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import app.resource.ComponentResource as LoadingState

// Adapts a Kotlin function to an Rx consumer or mapper; the tag selects the call site.
class TaggedCallbackWrapper(
    private val tag: Int,
    function: Function1<*, *>
) : Consumer<Any?>, Function<Any?, Any?> {

    /**
     * The cast is unchecked, so a function with a mismatched parameter type fails only when it is
     * called.
     */
    @Suppress("UNCHECKED_CAST")
    private val function = function as (Any?) -> Any?

    override fun accept(o: Any?) {
        when (tag) {
            0 -> `PaymentFragment$ensureSubscribe$1`.accept(function, o)
            1 -> `PaymentFragment$ensureSubscribe$2`.accept(function, o)
            5,6,7,8,9,10,11,12,13,14,17,18,20,21,22,23,24 -> function(o)
            else -> function(o)
        }
    }

    override fun apply(t: Any): Any? {
        return when (tag) {
            // A result that isn't a LoadingState throws ClassCastException. A null result passes
            // through.
            16,19,26 -> function(t) as LoadingState?
            2 -> `PaymentViewModel$completeOrderAction$disposable$1`.mapOrder(function, t)
            3 -> `PaymentViewModel$completeOrderAction$disposable$1`.mapOrderResult(function, t)
            4 -> `PaymentViewModel$fetchProductList$1`.mapProducts(function, t)
            15 -> function(t) as List<*>?
            25 -> function(t) as ObservableSource<*>?
            else->function(t) as LoadingState?
        }
    }

}
