/*
 * Holds the badge state of six user areas, one BadgeItemModel each.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every badge is nullable with a null default, so an area absent from the response stays null and
 * must be checked before use.
 */
@JsonClass(generateAdapter = true)
data class UserBadgeModel(
    @Json(name = "pay") val pay: BadgeItemModel? = null,
    @Json(name = "feedback") val feedback: BadgeItemModel? = null,
    @Json(name = "task_daily") val taskDaily: BadgeItemModel? = null,
    @Json(name = "message_center") val messageCenter: BadgeItemModel? = null,
    @Json(name = "event_center") val eventCenter: BadgeItemModel? = null,
    @Json(name = "prize_center") val prizeCenter: BadgeItemModel? = null
)
