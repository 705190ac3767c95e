/*
 * Stateless mapper from the server's PaymentOrderModel to the app's PaymentOrder: the currency
 * goes into payType, the receipt into googlePurchaseToken, and channelId, payUrlXml and statusDesc
 * are set to fixed defaults.
 */
package com.elritix.data

import com.elritix.data.network.model.PaymentOrderModel
import app.model.PaymentOrder
import kotlin.jvm.internal.Lambda

internal object PurchaseDataRepositoryCreateOrder2 : Lambda<PaymentOrder>(1),
    Function1<PaymentOrderModel, PaymentOrder> {
    /**
     * The price is read in cents; the order's sku becomes the product id.
     */
    override fun invoke(p1: PaymentOrderModel): PaymentOrder {
        // price and totalPrice are computed in the same way, so they are always equal: "2.5"
        // becomes 250, and a price that does not parse as a float becomes 0.
        return PaymentOrder(
            channelCode = p1.channel,
            channelId = 0,
            id = p1.id,
            payUrlXml = "",
            price = ((p1.price.toFloatOrNull() ?: 0f) * 100).toInt(),
            productId = p1.sku,
            status = p1.status,
            statusDesc = "",
            totalPrice = ((p1.price.toFloatOrNull() ?: 0f) * 100).toInt(),
            payType = p1.currency,
            googlePurchaseToken = p1.receipt
        )
    }
}
