/*
 * Check-in state and a recommended book list for a dialog. books defaults to an empty list, so an
 * absent key still yields a list to iterate.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class DialogRecommendModel(
    @Json(name = "activity") val activity: String = "",
    @Json(name = "today_check_in") val todayCheckIn: Boolean = false,
    @Json(name = "total_check_in_days") val totalCheckInDays: Int = 0,
    @Json(name = "books") val books: List<BookModel> = emptyList(),
    @Json(name = "chapter_price") val chapterPrice: Int = 0,
    @Json(name = "level_id") val levelId: Int = 0
)
