/*
 * Holds a fan ranking list with reward totals and the user's own ranking.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this type's adapter; every property has a default, so absent keys take the
 * values shown.
 */
@JsonClass(generateAdapter = true)
data class FanRanksListModel(
    @Json(name = "list") val list: List<BookRewardModel> = emptyList(),
    @Json(name = "reward_num") val rewardNum: Int = 0,
    @Json(name = "fuzzy_reward_num") val fuzzyRewardNum: String = "",
    @Json(name = "user_ranking") val userRanking: Int = 0
)
