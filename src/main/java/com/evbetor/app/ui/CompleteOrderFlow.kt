package com.evbetor.app.ui

import io.reactivex.internal.operators.single.d_2
import model.PurchaseOrder
import rx.EventSource

internal class CompleteOrderFlow(private val viewModel: RestoreBillViewModel) : (PurchaseOrder) -> EventSource {
    override fun invoke(order: PurchaseOrder): EventSource {
        // The match ignores case, so "Huawei" also takes this branch. Every other channel is
        // completed as a Google order.
        if (order.channel.equals("huawei", ignoreCase = true)) {
            val repo = viewModel.repo
            val channel = order.channel
            return d_2(
                repo.completeHuaweiOrder(order.packageName, order.sku, order.purchaseToken, order.orderId, null, channel),
                LambdaDispatcher(HuaweiOrderConsumer(order), 0),
                1
            )
        }
        val repo = viewModel.repo
        val orderId = order.orderId
        return d_2(
            repo.completeOrder(order.packageName, order.sku, order.purchaseToken, orderId, null),
            LambdaDispatcher(GoogleOrderConsumer(order), 1),
            1
        )
    }
}
