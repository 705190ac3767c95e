/*
 * Builds a PurchaseWithBanner from the response's product data and its optional banner.
 */
package com.elritix.data

import androidx.work.g0_2
import model.PurchaseWithBanner
import com.elritix.data.network.model.PurchaseWithBannerModel

internal object GetProductListWithBannerMapper :
    (PurchaseWithBannerModel) -> PurchaseWithBanner {
    override fun invoke(it: PurchaseWithBannerModel): PurchaseWithBanner {
        // The attributes of each data entry are converted, not the entry itself; a null banner
        // stays null.
        return PurchaseWithBanner(it.data.map { g0_2.T(it.attributes) }, it.banner?.let { g0_2.M(it) })
    }
}
