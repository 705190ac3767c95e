/*
 * Purchase token, goods id and sku strings, each empty when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class PaymentResultModel(
    @Json(name = "purchase_token") val purchaseToken: String = "",
    @Json(name = "goods_id") val goodsId: String = "",
    @Json(name = "sku") val sku: String = ""
)
