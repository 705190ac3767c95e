/*
 * Runs when the server creates an order: it copies the returned order into a PaymentOrderEntity,
 * inserts it through the AppDatabase payment order DAO, and then records the requested skuId in
 * the cache.
 */
package com.elritix.data

import com.elritix.data.database.AppDatabase
import com.elritix.data.network.model.PaymentOrderModel
import entity.PaymentOrderEntity
import kotlin.jvm.internal.Lambda

internal class PurchaseDataRepositoryCreateOrder1(
    private val repository: PurchaseDataRepository,
    private val orderType: Int,
    private val skuId: String
) : Lambda<Unit>(1), Function1<PaymentOrderModel, Unit> {
    override fun invoke(p1: PaymentOrderModel) {
        val localProvider = repository.store.database
        (localProvider.db.target as AppDatabase).paymentOrderDao().insert(
            PaymentOrderEntity(
                skuId = p1.sku,
                channel = p1.channel,
                id = p1.id,
                price = p1.price,
                status = p1.status,
                statusDesc = orderType.toString(),
                createTime = p1.createdAt
            )
        )
        // The skuId captured at construction is written under "last_payment_order_id", not the id
        // the server returned, and only after the insert has returned.
        repository.store.cache.putString("last_payment_order_id", skuId)
    }
}
