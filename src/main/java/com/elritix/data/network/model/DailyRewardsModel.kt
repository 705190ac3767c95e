/*
 * Pairs a premium amount with a day count, both zero by default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class DailyRewardsModel(
    @Json(name = "premium") val premium: Int = 0,
    @Json(name = "days") val days: Int = 0
)
