/*
 * When a Google Play completion succeeds, copies the order's channel onto the payment result so it
 * can be matched to a payment client later.
 */
package com.evbetor.app.ui

import app.model.PaymentResult
import model.PurchaseOrder

internal class GoogleOrderConsumer(private val order: PurchaseOrder) : (PaymentResult) -> Unit {
    override fun invoke(result: PaymentResult) {
        result.setChannel(order.channel)
    }
}
