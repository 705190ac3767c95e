/*
 * One book's entry in a spending record, parsed by Moshi. It holds the book's details and cover
 * plus its total_cost, coin, premium and time values. Each snake_case key is read into a renamed
 * property, and a key the reply leaves out keeps its zero, empty or null default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class CostBookModel(
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "author_id") val authorId: Int = 0,
    @Json(name = "book_name") val bookName: String = "",
    @Json(name = "author_name") val authorPenName: String = "",
    @Json(name = "book_words") val wordCount: Int = 0,
    @Json(name = "class_name") val categoryName: String = "",
    @Json(name = "book_status") val serialStatus: Int = 0,
    @Json(name = "book_cover") val cover: ImageModel? = null,
    @Json(name = "tips") val tips: String = "",
    @Json(name = "subclass_name") val secondCategoryName: String = "",
    @Json(name = "total_cost") val totalCost: Int = 0,
    // What the unlock history's rows show (the names of the other cost records).
    @Json(name = "chapter_num") val chapterCount: Int = 0,
    @Json(name = "cost_coin") val coin: Int = 0,
    @Json(name = "cost_premium") val premium: Int = 0,
    @Json(name = "cost_time") val time: Long = 0L
)
