/*
 * Pairs the products on sale with an optional banner.
 */
package model

import com.elritix.domain.model.PurchaseProduct

data class PurchaseWithBanner(
    @JvmField val products: List<PurchaseProduct>,
    @JvmField val banner: BannerInfo?,
)
