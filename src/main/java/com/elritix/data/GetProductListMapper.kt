/*
 * Maps each PurchaseProductModel to a PurchaseProduct with g0_2.T, keeping list size and order;
 * empty input gives empty output.
 */
package com.elritix.data

import androidx.work.g0_2
import com.elritix.domain.model.PurchaseProduct
import com.elritix.data.network.model.PurchaseProductModel

internal object GetProductListMapper : (List<PurchaseProductModel>) -> List<PurchaseProduct> {
    override fun invoke(it: List<PurchaseProductModel>): List<PurchaseProduct> {
        return it.map { g0_2.T(it) }
    }
}
