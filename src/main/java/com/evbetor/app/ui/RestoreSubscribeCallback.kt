/*
 * Once the client's connection reports in, asks its Google Play payment handler to query purchases
 * with true, whatever the reported Boolean says.
 */
package com.evbetor.app.ui

import group.deny.platform_google.payment.GooglePlayPayment
import group.deny.platform_google.payment.PaymentHandler
import payment.PaymentClient

internal class RestoreSubscribeCallback(private val client: PaymentClient) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        ((client as GooglePlayPayment).delegate as PaymentHandler).queryPurchases(true)
    }
}
