package com.elritix.data.network.model

import com.squareup.moshi.Json

data class PurchaseWithBannerModel(
    @Json(name = "data") val data: List<Item> = emptyList(),
    @Json(name = "banner") val banner: LinkBannerModel? = null
) {
    /** One product entry of the list; the product itself is under "attributes". */
    data class Item(
        @Json(name = "attributes") val attributes: PurchaseProductModel = PurchaseProductModel()
    )
}
