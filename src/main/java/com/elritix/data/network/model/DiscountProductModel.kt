/*
 * A discountable product with its price and currency as strings, a premium amount, saving texts,
 * and items. Each Item ties one currency to a channel SKU id. An absent items key yields an empty
 * list.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class DiscountProductModel(
    @Json(name = "product_id") val productId: String = "",
    @Json(name = "price") val price: String = "",
    @Json(name = "currency") val currency: String = "",
    @Json(name = "premium") val premium: Int = 0,
    @Json(name = "rule") val rule: String = "",
    @Json(name = "save_amount") val saveAmount: String = "",
    @Json(name = "save_text") val saveText: String = "",
    @Json(name = "items") val items: List<Item> = emptyList()
) {
    /** The product's store sku for one currency. */
    data class Item(
        @Json(name = "currency") val currency: String = "",
        @Json(name = "channel_sku_id") val channelSkuId: String = ""
    )
}
