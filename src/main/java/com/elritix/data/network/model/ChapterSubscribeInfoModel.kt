/*
 * Prices and balances for one chapter: price and origin price with a discount, coin and premium
 * amounts, and Ints for vip book, auto subscribe and vip tips.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

/**
 * discount is a Float and discountRelief a String. Nothing here checks price against originPrice.
 */
data class ChapterSubscribeInfoModel(
    @Json(name = "chapter_id") val chapterId: Int = 0,
    @Json(name = "chapter_title") val chapterTitle: String = "",
    @Json(name = "price") val price: Int = 0,
    @Json(name = "origin_price") val originPrice: Int = 0,
    @Json(name = "discount") val discount: Float = 0f,
    @Json(name = "discount_relief") val discountRelief: String = "",
    @Json(name = "coin") val coin: Int = 0,
    @Json(name = "premium") val premium: Int = 0,
    @Json(name = "dedicated_premium") val dedicatedPremium: Int = 0,
    @Json(name = "is_vip_book") val vipBook: Int = 0,
    @Json(name = "auto_subscribe") val autoSubscribe: Int = 0,
    @Json(name = "buy_vip_tips") val buyVipTips: Int = 0
)
