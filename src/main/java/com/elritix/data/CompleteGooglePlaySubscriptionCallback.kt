/*
 * Subscription counterpart holding a purchase repository and a SKU that accepts a payment result
 * model; invoke throws NullPointerException on every call.
 */
package com.elritix.data

import com.elritix.data.network.model.PaymentResultModel

class CompleteGooglePlaySubscriptionCallback internal constructor(
    private val repository: PurchaseDataRepository,
    private val sku: String
) : (PaymentResultModel) -> Unit {
    override fun invoke(model: PaymentResultModel) {
        throw NullPointerException()
    }
}
