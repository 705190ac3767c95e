/*
 * Completes a restored purchase with the backend, using the Huawei call or the Google Play call
 * depending on the channel, and copies the order's channel onto a successful result.
 */
package com.evbetor.app.ui

import app.model.PaymentResult
import io.reactivex.Single
import model.PurchaseOrder

internal class CompleteOrderFlow(private val viewModel: RestoreBillViewModel) : (PurchaseOrder) -> Single<PaymentResult> {
    override fun invoke(order: PurchaseOrder): Single<PaymentResult> {
        // The match ignores case, so "HUAWEI" also takes this branch; any other channel, including
        // an empty one, goes to Google Play.
        if (order.channel.equals("huawei", ignoreCase = true)) {
            val repo = viewModel.repo
            val channel = order.channel
            return repo.completeHuaWei(order.packageName, order.sku, order.purchaseToken, order.orderId, null, channel)
                .doOnSuccess(HuaweiOrderConsumer(order))
        }
        val repo = viewModel.repo
        val orderId = order.orderId
        return repo.completeGooglePlay(order.packageName, order.sku, order.purchaseToken, orderId, null)
            .doOnSuccess(GoogleOrderConsumer(order))
    }
}
