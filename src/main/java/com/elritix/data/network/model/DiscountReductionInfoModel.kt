package com.elritix.data.network.model

import com.squareup.moshi.Json

data class DiscountReductionInfoModel(
    @Json(name = "cost_amount") val costAmount: Int = 0,
    @Json(name = "effective_time") val effectiveTime: Long = 0L,
    @Json(name = "has_cost_reduction") val hasCostReduction: Boolean = false
)
