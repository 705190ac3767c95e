/*
 * Stateless mapper that builds a PurchaseWithBanner from the attributes of each data entry, each
 * passed to g0_2.T, and from the optional banner.
 */
package com.elritix.data

import androidx.work.g0_2
import com.elritix.data.network.model.PurchaseWithBannerModel
import model.PurchaseWithBanner
import kotlin.jvm.internal.Lambda

internal object PurchaseDataRepositoryGetProductListWithBanner1 : Lambda<PurchaseWithBanner>(1),
    Function1<PurchaseWithBannerModel, PurchaseWithBanner> {
    override fun invoke(p1: PurchaseWithBannerModel): PurchaseWithBanner {
        return PurchaseWithBanner(
            p1.data.map { t -> g0_2.T(t.attributes) },
            p1.banner?.let { g0_2.M(it) }
        )
    }
}
