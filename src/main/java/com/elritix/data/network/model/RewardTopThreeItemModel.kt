package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One ranked entry: its num and the user's id, avatar address and name, parsed by a codegen
 * adapter.
 */
@JsonClass(generateAdapter = true)
data class RewardTopThreeItemModel(
    @Json(name = "num") val num: Int = 0,
    @Json(name = "user_id") val userId: Int = 0,
    @Json(name = "avatar_url") val avatarUrl: String = "",
    @Json(name = "name") val name: String = ""
)
