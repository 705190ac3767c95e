/*
 * Describes one VIP recharge product.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

/**
 * price is kept as a string beside a separate currency, with no numeric parsing here; recommend is
 * an Int, while isOwned and isDisabled are Booleans.
 */
data class UserVIPRechargeModel(
    @Json(name = "product_id") val productId: String = "",
    @Json(name = "title") val title: String = "",
    @Json(name = "desc") val desc: String = "",
    @Json(name = "price") val price: String = "",
    @Json(name = "currency") val currency: String = "",
    @Json(name = "recommend") val recommend: Int = 0,
    @Json(name = "is_owned") val isOwned: Boolean = false,
    @Json(name = "is_disabled") val isDisabled: Boolean = false
)
