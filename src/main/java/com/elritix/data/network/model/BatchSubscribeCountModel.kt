/*
 * Per-book counts in "data" plus an overall "all_count". allCount is kept as sent; nothing here
 * sums it from the items.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class BatchSubscribeCountModel(
    @Json(name = "data") val data: List<Item> = emptyList(),
    @Json(name = "all_count") val allCount: Int = 0
) {
    /** The unlocked-chapter count of one book. */
    data class Item(
        @Json(name = "book_id") val bookId: Int = 0,
        @Json(name = "count") val count: Int = 0,
        @Json(name = "book_name") val bookName: String = ""
    )
}
