/*
 * Premium figures: number and total_number, content and title texts, a book URL text, Long created
 * and end times, and an Int gived_count. All default to zero or empty.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class PremiumModel(
    @Json(name = "number") val number: Int = 0,
    @Json(name = "premium_content") val premiumContent: String = "",
    @Json(name = "total_number") val totalNumber: Int = 0,
    @Json(name = "book_url_text") val bookUrlText: String = "",
    @Json(name = "created_time") val createdTime: Long = 0L,
    @Json(name = "end_time") val endTime: Long = 0L,
    @Json(name = "gived_count") val givedCount: Int = 0,
    @Json(name = "title") val title: String = ""
)
