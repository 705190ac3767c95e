/*
 * A purchasable product: id, name, subtitle, price and original price, channel and codes, a total
 * count, resource id and several display texts. Every price field, tax_price included, is a
 * String, so the values are kept as sent and never read as numbers.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class PurchaseProductModel(
    @Json(name = "product_id") val productId: String = "",
    @Json(name = "name") val name: String = "",
    @Json(name = "subtitle") val subtitle: String = "",
    @Json(name = "price") val price: String = "",
    @Json(name = "origin_price") val originPrice: String = "",
    @Json(name = "channel") val channel: String = "",
    @Json(name = "channel_code") val channelCode: String = "",
    @Json(name = "code") val code: String = "",
    @Json(name = "total") val total: Int = 0,
    @Json(name = "resource_id") val resourceId: String = "",
    @Json(name = "spend") val spend: String = "",
    @Json(name = "novel") val novel: String = "",
    @Json(name = "tax_price") val taxPrice: String = "",
    @Json(name = "introduce") val introduce: String = ""
)
