/*
 * One spending detail row for a book, parsed by Moshi. It holds chapter title, content, price as
 * an Int and as display text, total cost, type and free flags, and the coin and premium split.
 * Absent keys keep zero or empty defaults.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class CostDetailModel(
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "book_name") val bookName: String = "",
    @Json(name = "content") val content: String = "",
    @Json(name = "price") val price: Int = 0,
    @Json(name = "total_cost") val totalCost: Int = 0,
    @Json(name = "create_time") val createTime: Long = 0L,
    @Json(name = "type") val type: Int = 0,
    @Json(name = "display_price") val displayPrice: String = "",
    @Json(name = "free") val free: Int = 0,
    @Json(name = "chapter_title") val chapterTitle: String = "",
    @Json(name = "cost_coin") val coin: Int = 0,
    @Json(name = "cost_premium") val premium: Int = 0
)
