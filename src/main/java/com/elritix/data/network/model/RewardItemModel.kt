package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One prize entry: id, description, Int value, a coin name and an image string. Its property names
 * keep the keys' snake_case, unlike most models here.
 */
@JsonClass(generateAdapter = true)
data class RewardItemModel(
    @Json(name = "prize_id") val prize_id: Int = 0,
    @Json(name = "desc") val desc: String = "",
    @Json(name = "value") val value: Int = 0,
    @Json(name = "coin_name") val coin_name: String = "",
    @Json(name = "img") val img: String = ""
)
