package com.elritix.data.network.model

import com.squareup.moshi.Json

/** sign.continued_list: the days checked in a row and the week's days with their rewards. */
data class WelfareSignModel(
    @Json(name = "continued") val continued: Int = 0,
    @Json(name = "list") val items: List<Day> = emptyList(),
) {
    data class Day(
        @Json(name = "day") val day: Int = 0,
        @Json(name = "reward") val reward: Int = 0,
        @Json(name = "signed") val signed: Boolean = false,
    )
}
