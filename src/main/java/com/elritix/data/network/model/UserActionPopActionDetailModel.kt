/*
 * Describes one popup action: its texts, image, timing, display weight and loop settings, the
 * books it shows and two rectangles for its cancel and confirm areas.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter. The times are Int, not Long, and isLoop is an Int under the
 * camel-case key isLoop. cancel_rect and confirm_rect default to empty arrays, and data-class
 * equality compares these arrays by identity, not content. action_condition_num is a string, not a
 * number.
 */
@JsonClass(generateAdapter = true)
data class UserActionPopActionDetailModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "desc") val desc: String = "",
    @Json(name = "action") val action: String = "",
    @Json(name = "action_name") val actionName: String = "",
    @Json(name = "start_time") val startTime: Int = 0,
    @Json(name = "end_time") val endTime: Int = 0,
    @Json(name = "update_time") val updateTime: Int = 0,
    @Json(name = "image") val image: String = "",
    @Json(name = "popup_weight") val popupWeight: Int = 0,
    @Json(name = "isLoop") val isLoop: Int = 0,
    @Json(name = "loop_time") val loopTime: Int = 0,
    @Json(name = "show_type") val showType: Int = 0,
    @Json(name = "cancel_rect") val cancelRectF: FloatArray = floatArrayOf(),
    @Json(name = "confirm_rect") val confirmRectF: FloatArray = floatArrayOf(),
    @Json(name = "books") val books: List<BookModel> = emptyList(),
    @Json(name = "pop_position") val popPosition: String = "",
    @Json(name = "action_condition") val actionCondition: String = "",
    @Json(name = "action_condition_num") val actionConditionNum: String = "",
    @Json(name = "event_id") val eventId: String = "",
    @Json(name = "group_id") val groupId: String = ""
)
