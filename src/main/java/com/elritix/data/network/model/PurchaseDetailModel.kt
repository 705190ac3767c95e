/*
 * One purchase detail row: product name, description, price and date as strings, Int type and
 * status, and a rule text.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class PurchaseDetailModel(
    @Json(name = "product_name") val productName: String = "",
    @Json(name = "description") val description: String = "",
    @Json(name = "price") val price: String = "",
    @Json(name = "date") val date: String = "",
    @Json(name = "type") val type: Int = 0,
    @Json(name = "status") val status: Int = 0,
    @Json(name = "rule") val rule: String = ""
)
