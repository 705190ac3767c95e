/*
 * Chapter ids with a Long timestamp and a subscribed Boolean; the id list defaults to empty.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class BookSubscriptionModel(
    @Json(name = "chapter_ids") val chapterIds: List<Int> = emptyList(),
    @Json(name = "timestamp") val timestamp: Long = 0L,
    @Json(name = "subscribed") val subscribed: Boolean = false
)
