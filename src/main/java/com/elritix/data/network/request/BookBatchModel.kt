/*
 * Sends book ids as an IntArray with a spread_shield flag; equals compares the array by identity.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json

data class BookBatchModel(
    @Json(name = "book_ids") val bookIds: IntArray = intArrayOf(),
    @Json(name = "spread_shield") val spreadShield: Boolean = false
)
