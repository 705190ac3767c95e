package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * One reward record: id, Int cost time, coin and premium spent, the book's id and name, and a
 * prize description. A codegen adapter parses it, with zero or empty defaults.
 */
@JsonClass(generateAdapter = true)
data class RewardDetailModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "cost_time") val costTime: Int = 0,
    @Json(name = "cost_coin") val costCoin: Int = 0,
    @Json(name = "cost_premium") val costPremium: Int = 0,
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "book_name") val bookName: String = "",
    @Json(name = "prize_desc") val prizeDesc: String = ""
)
