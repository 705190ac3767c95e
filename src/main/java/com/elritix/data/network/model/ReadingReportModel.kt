package com.elritix.data.network.model

import com.squareup.moshi.Json

/**
 * Total, today's and reward times as Ints, with a status code and a message.
 */
data class ReadingReportModel(
    @Json(name = "total_time") val totalTime: Int = 0,
    @Json(name = "today_time") val todayTime: Int = 0,
    @Json(name = "reward_time") val rewardTime: Int = 0,
    @Json(name = "status") val status: Int = 0,
    @Json(name = "message") val message: String = ""
)
