/*
 * Holds a VIP daily reward: a premium amount, days, a status code and a description, all
 * defaulting when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class VipDailyRewardsModel(
    @Json(name = "premium") val premium: Int = 0,
    @Json(name = "days") val days: Int = 0,
    @Json(name = "status") val status: Int = 0,
    @Json(name = "desc") val desc: String = ""
)
