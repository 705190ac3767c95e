/*
 * One user row: id, avatar, nickname, rank, vip type and reward count. All are non-null with zero
 * or empty defaults.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class BookRewardModel(
    @Json(name = "user_id") val userId: Int = 0,
    @Json(name = "avatar") val avatar: String = "",
    @Json(name = "nickname") val nickname: String = "",
    @Json(name = "rank") val rank: Int = 0,
    @Json(name = "vip_type") val vipType: Int = 0,
    @Json(name = "reward_num") val rewardNum: Int = 0
)
