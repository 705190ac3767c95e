package com.elritix.data

import com.elritix.data.network.model.PaymentOrderModel
import app.model.PaymentOrder
import kotlin.jvm.internal.Lambda

internal object PurchaseDataRepositoryCreateOrder2 : Lambda<PaymentOrder>(1),
    Function1<PaymentOrderModel, PaymentOrder> {
    /**
     * The arguments are positional and must follow the PaymentOrder constructor order, which
     * starts with id rather than sku.
     */
    override fun invoke(p1: PaymentOrderModel): PaymentOrder {
        return PaymentOrder(
            p1.id,
            p1.count,
            p1.price,
            p1.status,
            p1.orderId,
            p1.channel,
            p1.sku,
            p1.payTime,
            p1.createdAt,
            p1.currency,
            p1.receipt
        )
    }
}
