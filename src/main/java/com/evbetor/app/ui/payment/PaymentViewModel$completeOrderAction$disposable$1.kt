package com.evbetor.app.ui.payment

import app.model.PaymentResult
import app.resource.ComponentResource
import app.resource.ErrorState
import app.resource.Resource
import com.elritix.data.transform.ExceptionTransform

/**
 * The steps of completing a store purchase on the server (PaymentViewModel's completeOrderSubject):
 * the order and the server's answer go through the screen's functions, and a failure becomes the
 * error the screen shows.
 */
object `PaymentViewModel$completeOrderAction$disposable$1` {

    /** The purchase order handed to the completion step's function. */
    @JvmStatic
    fun mapOrder(function: (Any?) -> Any?, order: Any?): Any? = function(order)

    /** The server's answer to a completed order, handed to the function that reports it. */
    @JvmStatic
    fun mapOrderResult(function: (Any?) -> Any?, result: Any?): Any? = function(result)

    /** A failed completion as an error state with the server's code and description, and no data. */
    @JvmStatic
    fun mapError(error: Throwable): ComponentResource {
        val resolved = ExceptionTransform.resolveError(error)
        return ComponentResource(ErrorState(resolved.code, resolved.desc), null)
    }

    /**
     * A failed completion as the payment result the screen reads from paymentResultSubject: the
     * error state, the server's description as the message, and no result.
     */
    @JvmStatic
    fun mapOrderError(error: Throwable): Resource<PaymentResult> {
        val resolved = ExceptionTransform.resolveError(error)
        return Resource(ErrorState(resolved.code, resolved.desc), resolved.desc, null)
    }
}
