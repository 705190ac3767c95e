/*
 * Consumes a completed result's purchase through the payment client keyed by its channel; a result
 * whose channel has no client is skipped.
 */
package com.evbetor.app.ui

import app.model.PaymentResult

internal class RestoreResultHandler(private val viewModel: RestoreBillViewModel) : (PaymentResult) -> Unit {
    override fun invoke(result: PaymentResult) {
        val paymentClient = viewModel.paymentClients[result.channel]
        if (paymentClient != null) {
            paymentClient.consumePurchase(result.sku, result.purchaseToken)
        }
    }
}
