/*
 * Reads the cached section when call runs and passes it with the purchase details to
 * completeGooglePlayOrder on the store API, returning that call's result unchanged.
 */
package com.elritix.data

import java.util.concurrent.Callable

class PurchaseCallable(
    private val repository: PurchaseDataRepository,
    private val packageName: String,
    private val sku: String,
    private val purchaseToken: String,
    private val orderId: String?,
    private val channel: String?
) : Callable<Any?> {

    override fun call(): Any? {
        val section = repository.store.cache.readSection()
        return repository.store.api.completeGooglePlayOrder(
            packageName,
            sku,
            purchaseToken,
            orderId,
            section,
            channel
        )
    }
}
