/*
 * Declares the element type of the operation list: a data class whose sixteen properties map to
 * snake_case JSON keys. Each property has a default (zero, an empty string or an empty list) that
 * applies when its key is absent. Here event_id is a string, whereas ActAllModelJsonAdapter reads
 * event_id as an integer.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActOperationModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "desc") val desc: String = "",
    @Json(name = "url") val url: String = "",
    @Json(name = "group_id") val groupId: Int = 0,
    @Json(name = "start_time") val startTime: Int = 0,
    @Json(name = "end_time") val endTime: Int = 0,
    @Json(name = "update_time") val updateTime: Float = 0.0f,
    @Json(name = "pop_position") val popPosition: Int = 0,
    @Json(name = "pop_type") val popType: Int = 0,
    @Json(name = "pop_relation_id") val popRelationId: Int = 0,
    @Json(name = "image") val image: String = "",
    @Json(name = "cancel_rect") val cancelRect: List<Float> = listOf(),
    @Json(name = "confirm_rect") val confirmRect: List<Float> = listOf(),
    @Json(name = "type") val type: Int = 0,
    @Json(name = "event_id") val eventId: String = ""
)
