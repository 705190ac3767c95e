package com.evbetor.app.ui.payment.dialog

import app.model.PaymentResult
import app.resource.ComponentResource
import app.resource.Resource
import com.evbetor.app.ui.payment.`PaymentViewModel$completeOrderAction$disposable$1` as PaymentCompleteOrder

/**
 * The payment dialog completes its store purchases on the server the way the payment screen does,
 * and shows a failure the same way.
 */
object `PaymentDialogViewModel$completeOrderAction$disposable$1` {

    /** A failed completion as an error state with the server's code and description, and no data. */
    @JvmStatic
    fun mapError(error: Throwable): ComponentResource = PaymentCompleteOrder.mapError(error)

    /** A failed completion as the payment result the dialog reads: the error state and the server's description. */
    @JvmStatic
    fun mapOrderError(error: Throwable): Resource<PaymentResult> = PaymentCompleteOrder.mapOrderError(error)
}
