/*
 * Stateless mapper that passes each PurchaseProductModel to g0_2.T and keeps the list order, so an
 * empty input list gives an empty result.
 */
package com.elritix.data

import androidx.work.g0_2
import com.elritix.data.network.model.PurchaseProductModel
import com.elritix.domain.model.PurchaseProduct
import kotlin.jvm.internal.Lambda

internal object PurchaseDataRepositoryGetProductList1 : Lambda<List<PurchaseProduct>>(1),
    Function1<List<PurchaseProductModel>, List<PurchaseProduct>> {
    override fun invoke(p1: List<PurchaseProductModel>): List<PurchaseProduct> {
        return p1.map { dt -> g0_2.T(dt) }
    }
}
