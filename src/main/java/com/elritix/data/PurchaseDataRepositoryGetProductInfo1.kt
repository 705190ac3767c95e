/*
 * Stateless mapper for a single product: it passes the PurchaseProductModel to g0_2.T and returns
 * that PurchaseProduct as it comes.
 */
package com.elritix.data

import androidx.work.g0_2
import com.elritix.data.network.model.PurchaseProductModel
import com.elritix.domain.model.PurchaseProduct
import kotlin.jvm.internal.Lambda

internal object PurchaseDataRepositoryGetProductInfo1 : Lambda<PurchaseProduct>(1),
    Function1<PurchaseProductModel, PurchaseProduct> {
    override fun invoke(p1: PurchaseProductModel): PurchaseProduct {
        return g0_2.T(p1)
    }
}
