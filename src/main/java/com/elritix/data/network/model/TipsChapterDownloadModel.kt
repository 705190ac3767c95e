/*
 * Holds a count, a price and a tips text for a chapter download, each defaulting when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class TipsChapterDownloadModel(
    @Json(name = "count") val count: Int = 0,
    @Json(name = "price") val price: Int = 0,
    @Json(name = "tips") val tips: String = ""
)
