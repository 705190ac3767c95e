/*
 * Wraps a received purchase order in a Resource with Success status, turning a plain order into a
 * successful result.
 */
package com.evbetor.app.ui.discount

import app.resource.Resource
import state.ResourceStatus
import model.PurchaseOrder

object CreateOrderMapper : (PurchaseOrder) -> Resource<PurchaseOrder> {
    override fun invoke(p1: PurchaseOrder) = p1.let { Resource(ResourceStatus.Success, it) }
}
