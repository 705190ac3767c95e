package com.elritix.data.network.request

import com.squareup.moshi.Json

/**
 * Wraps book ids as a string array under book_ids, the same shape as HistoryCloudDelete.
 */
data class HistoryCloudSave(
    @Json(name = "book_ids") val books: Array<String> = emptyArray()
)
