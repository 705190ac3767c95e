/*
 * Runs when a Google Play purchase completes: it calls clearBalanceRefresh on the store, then
 * deletes the sku under the "googleplay" channel from the local database, and ignores the payment
 * result itself.
 */
package com.elritix.data

import com.elritix.data.network.model.PaymentResultModel
import kotlin.jvm.internal.Lambda

internal class PurchaseDataRepositoryCompleteGooglePlay2(
    private val repository: PurchaseDataRepository,
    private val sku: String
) : Lambda<Unit>(1), Function1<PaymentResultModel, Unit> {
    override fun invoke(p1: PaymentResultModel) {
        repository.store.clearBalanceRefresh()
        repository.store.database.deleteSku(this.sku, "googleplay")
    }
}
