/*
 * Forwards every purchase-order Resource it receives, unchanged, to the view model's
 * createOrderResult stream.
 */
package com.evbetor.app.ui.discount

import app.resource.Resource
import model.PurchaseOrder

class CreateOrderConsumer(private val model: DiscountBillViewModel) :
    (Resource<PurchaseOrder>) -> Unit {
    override fun invoke(result: Resource<PurchaseOrder>) {
        model.createOrderResult.onNext(result)
    }
}
