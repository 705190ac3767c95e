package com.elritix.data.network.model

import com.squareup.moshi.Json

/**
 * A reading position: book and chapter ids, chapter title, and Int position and readtime values.
 */
data class ReadLogModel(
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "chapter_id") val chapterId: Int = 0,
    @Json(name = "chapter_title") val chapterTitle: String = "",
    @Json(name = "position") val position: Int = 0,
    @Json(name = "readtime") val readTime: Int = 0
)
