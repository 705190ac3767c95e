/*
 * One entry of ActAllListModel. It holds ids, texts, active and expiry times, status numbers, a
 * url and an image, each read under a snake_case key.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * isNeedLogin is an Int, so the JSON must carry a number under "is_need_login"; a true/false value
 * fails Moshi's Int parsing.
 */
@JsonClass(generateAdapter = true)
data class ActAllModel(
    @Json(name = "event_id") val eventId: Int = 0,
    @Json(name = "event_name") val eventName: String = "",
    @Json(name = "event_desc") val eventDesc: String = "",
    @Json(name = "active_time") val activeTime: Int = 0,
    @Json(name = "expiry_time") val expiryTime: Int = 0,
    @Json(name = "event_status") val eventStatus: Int = 0,
    @Json(name = "fire_status") val fireStatus: Int = 0,
    @Json(name = "is_need_login") val isNeedLogin: Int = 0,
    @Json(name = "url") val url: String = "",
    @Json(name = "img") val image: String = ""
)
