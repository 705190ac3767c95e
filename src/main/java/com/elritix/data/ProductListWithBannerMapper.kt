/*
 * Builds the app's PurchaseWithBanner from its network model, converting each data entry's
 * attributes through g0_2.T in input order and sending the banner to g0_2.M only when it is
 * present.
 */
package com.elritix.data

import model.PurchaseWithBanner
import com.elritix.data.network.model.PurchaseWithBannerModel

object ProductListWithBannerMapper : Function1<PurchaseWithBannerModel, PurchaseWithBanner> {
    override operator fun invoke(it: PurchaseWithBannerModel): PurchaseWithBanner {
        // A null banner stays null instead of reaching g0_2.M.
        return PurchaseWithBanner(
            products = it.data.map { el -> androidx.work.g0_2.T(el.attributes) },
            banner = it.banner?.let { banner -> androidx.work.g0_2.M(banner) }
        )
    }
}
