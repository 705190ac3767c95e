/*
 * Runs when a Google Play subscription completes and only deletes the sku under the "googleplay"
 * channel; unlike the one-time purchase callback, it does not call clearBalanceRefresh.
 */
package com.elritix.data

import com.elritix.data.network.model.PaymentResultModel
import kotlin.jvm.internal.Lambda

internal class PurchaseDataRepositoryCompleteGooglePlaySubscription1(
    private val repository: PurchaseDataRepository,
    private val sku: String
) : Lambda<Unit>(1), Function1<PaymentResultModel, Unit> {
    override fun invoke(p1: PaymentResultModel) {
        repository.store.database.deleteSku(this.sku, "googleplay")
    }
}
