/*
 * Holds one welfare entry as Moshi reads it from JSON; every property has a default, so a missing
 * key leaves that value at its default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key "pop_position" fills the type property, and id defaults to 1 rather than 0.
 */
@JsonClass(generateAdapter = true)
data class UserWelfareModel(
    @Json(name = "id")
    val id: Int = 1,
    @Json(name = "title")
    val title: String = "",
    @Json(name = "url")
    val url: String = "",
    @Json(name = "image")
    val image: String = "",
    @Json(name = "icon")
    val icon: String = "",
    @Json(name = "start_time")
    val startTime: Int = 0,
    @Json(name = "end_time")
    val endTime: Int = 0,
    @Json(name = "pop_position")
    val type: Int = 0,
    @Json(name = "desc")
    val desc: String = "",
    @Json(name = "confirm_rect")
    val confirmRect: List<Float> = emptyList()
)
