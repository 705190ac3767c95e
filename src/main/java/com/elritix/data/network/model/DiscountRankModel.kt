package com.elritix.data.network.model

import com.squareup.moshi.Json

/**
 * A named Int amount, one row of a discount ranking list.
 */
data class DiscountRankModel(
    @Json(name = "name") val name: String = "",
    @Json(name = "amount") val amount: Int = 0
)
