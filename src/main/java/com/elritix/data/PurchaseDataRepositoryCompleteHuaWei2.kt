/*
 * Runs when a Huawei purchase completes: it calls clearBalanceRefresh, then deletes the sku under
 * huaweiChannel, falling back to "huawei" when that channel is null, so a null channel and
 * "huawei" remove the same row.
 */
package com.elritix.data

import com.elritix.data.network.model.PaymentResultModel
import kotlin.jvm.internal.Lambda

internal class PurchaseDataRepositoryCompleteHuaWei2(
    private val repository: PurchaseDataRepository,
    private val sku: String,
    private val huaweiChannel: String?
) : Lambda<Unit>(1), Function1<PaymentResultModel, Unit> {
    override fun invoke(p1: PaymentResultModel) {
        repository.store.clearBalanceRefresh()
        repository.store.database.deleteSku(this.sku, huaweiChannel ?: "huawei")
    }
}
