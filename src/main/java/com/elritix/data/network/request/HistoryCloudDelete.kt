package com.elritix.data.network.request

import com.squareup.moshi.Json

/**
 * Wraps book ids, as strings, under the book_ids key.
 */
data class HistoryCloudDelete(
    @Json(name = "book_ids") val books: Array<String> = emptyArray()
)
