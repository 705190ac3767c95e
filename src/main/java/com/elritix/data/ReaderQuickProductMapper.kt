/*
 * Turns a purchase product network model into the domain PurchaseProduct through g0_2.T, the call
 * ProductListWithBannerMapper applies to each entry's attributes.
 */
package com.elritix.data

import com.elritix.domain.model.PurchaseProduct
import com.elritix.data.network.model.PurchaseProductModel

object ReaderQuickProductMapper : Function1<PurchaseProductModel, PurchaseProduct> {
    override operator fun invoke(it: PurchaseProductModel): PurchaseProduct {
        return androidx.work.g0_2.T(it)
    }
}
