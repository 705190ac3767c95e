/*
 * Pricing data for one book: price, discount and its Long end time, the chapter start and total,
 * an auto_subscribe Int and save_price.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

/**
 * discount is a Float while the prices are Ints. This class does not compute savePrice from the
 * other fields.
 */
data class BatchSubscribeInfoModel(
    @Json(name = "price") val price: Int = 0,
    @Json(name = "auto_subscribe") val autoSubscribe: Int = 0,
    @Json(name = "sub_chapter_start") val subChapterStart: Int = 0,
    @Json(name = "total_chapter") val totalChapter: Int = 0,
    @Json(name = "discount") val discount: Float = 0f,
    @Json(name = "discount_end") val discountEnd: Long = 0L,
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "save_price") val savePrice: Int = 0
)
