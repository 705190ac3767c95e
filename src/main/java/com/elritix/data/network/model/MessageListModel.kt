package com.elritix.data.network.model

import com.squareup.moshi.Json

/**
 * One message: id, title, body and its send time as a Long, all defaulting to zero or empty.
 */
data class MessageListModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "body") val body: String = "",
    @Json(name = "send_time") val sendTime: Long = 0L
)
