/*
 * One download option: a chapter number and title, a count, original and real prices, and discount
 * data.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * discountReliefZH is read from "discount_desc", not from "discount_relief", which fills
 * discountRelief instead. ifDiscountPrice is an Int.
 */
@JsonClass(generateAdapter = true)
data class ChapterDownloadItemModel(
    @Json(name = "chapter_num") val chapterNum: Int = 0,
    @Json(name = "chapter_title") val chapterTitle: String = "",
    @Json(name = "chapter_code_desc") val chapterCodeDesc: String = "",
    @Json(name = "count") val count: Int = 0,
    @Json(name = "discount") val discount: Float = 0f,
    @Json(name = "discount_relief") val discountRelief: String = "",
    @Json(name = "if_discount_price") val ifDiscountPrice: Int = 0,
    @Json(name = "origin_price") val originPrice: Int = 0,
    @Json(name = "real_price") val realPrice: Int = 0,
    @Json(name = "discount_desc") val discountReliefZH: String = "",
    @Json(name = "chapter_id") val chapterId: Int = 0
)
