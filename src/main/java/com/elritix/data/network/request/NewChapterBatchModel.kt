/*
 * Request body for a batch of chapters.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json

/**
 * chapterNum is a string, and chapterIds and autoSubscribe are nullable with null defaults, so
 * unset values stay null instead of 0.
 */
data class NewChapterBatchModel(
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "chapter_num") val chapterNum: String = "",
    @Json(name = "chapter_ids") val chapterIds: IntArray? = null,
    @Json(name = "type") val type: Int = 0,
    @Json(name = "batch") val batch: Int = 0,
    @Json(name = "auto_subscribe") val autoSubscribe: Int? = null
)
