/*
 * Reads the cached section when call runs and passes it, with the purchase details and extra, to
 * completeHuaWeiOrder on the store API, returning whatever that call returns.
 */
package com.elritix.data

import java.util.concurrent.Callable

class PurchaseVerifyCallable(
    private val repository: PurchaseDataRepository,
    private val packageName: String,
    private val sku: String,
    private val purchaseToken: String,
    private val orderId: String?,
    private val channel: String?,
    private val extra: String?
) : Callable<Any?> {

    override fun call(): Any? {
        val section = repository.store.cache.readSection()
        return repository.store.api.completeHuaWeiOrder(
            section,
            packageName,
            sku,
            purchaseToken,
            orderId,
            channel,
            extra
        )
    }
}
