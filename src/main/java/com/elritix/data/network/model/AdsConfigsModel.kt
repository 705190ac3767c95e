/*
 * Holds a user id and a list of per-vendor Item entries read from "data". Each Item maps a fixed
 * set of snake_case keys to properties. Every property is a String with an empty default, except
 * sex, which is an Int defaulting to 0. Nothing here checks that an id is filled in, so an empty
 * string is the only "unset" value the class itself supplies.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

/**
 * Moshi's String adapter reads a JSON number under one of the id keys as its text, so 123 becomes
 * "123" and callers always compare ids as strings.
 */
data class AdsConfigsModel(
    @Json(name = "user_id") val userId: Int = 0,
    @Json(name = "data") val adsConfigs: List<Item> = emptyList()
) {
    /** The ad unit ids of one ad vendor. */
    data class Item(
        @Json(name = "vendor_code") val vendorCode: String = "",
        @Json(name = "channel_code") val channelCode: String = "",
        @Json(name = "channel_name") val channelName: String = "",
        @Json(name = "ad_key") val adKey: String = "",
        @Json(name = "boot") val boot: String = "",
        @Json(name = "read") val read: String = "",
        @Json(name = "mine_top") val mineTop: String = "",
        @Json(name = "mine_bottom") val mineBottom: String = "",
        @Json(name = "mine_reward") val mineReward: String = "",
        @Json(name = "sex") val sex: Int = 0,
        @Json(name = "banner_id") val bannerId: String = "",
        @Json(name = "book_shelf_id") val bookShelfId: String = "",
        @Json(name = "book_shelf_charge_id") val bookShelfChargeId: String = "",
        @Json(name = "chapter_end_id") val chapterEndId: String = "",
        @Json(name = "chapter_end_video_id") val chapterEndVideoId: String = "",
        @Json(name = "surprise_reward_id") val surpriseRewardId: String = "",
        @Json(name = "read_reward_id") val readRewardId: String = "",
        @Json(name = "countdown_id") val countdownId: String = "",
        @Json(name = "after_sign_id") val afterSignId: String = "",
        @Json(name = "chapter_end_reward_id") val chapterEndRewardId: String = "",
        @Json(name = "video_id") val videoId: String = ""
    )
}
