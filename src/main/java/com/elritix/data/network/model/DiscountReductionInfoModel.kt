package com.elritix.data.network.model

import app.model.DiscountReductionInfoDetail
import com.squareup.moshi.Json

/**
 * What the discount card saved (user.cost_reduction): the chapters bought at the reduced price,
 * the coins saved, and one row per saving.
 */
data class DiscountReductionInfoModel(
    @Json(name = "chapter_count") val chapterCount: Int = 0,
    @Json(name = "total_reduction_coin") val savedCoins: Int = 0,
    @Json(name = "list") val records: List<DiscountReductionInfoDetail> = emptyList()
)
