package com.elritix.data.network.model

import com.squareup.moshi.Json

/**
 * One reading history entry: book, chapter and user ids, readtime as a Long, book, author and
 * chapter names, and a nullable cover. ReadLogModel reads the same readtime key as an Int.
 */
data class ReadLogItemModel(
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "chapter_id") val chapterId: Int = 0,
    @Json(name = "user_id") val userId: Int = 0,
    @Json(name = "readtime") val readTime: Long = 0L,
    @Json(name = "book_name") val bookName: String = "",
    @Json(name = "author_name") val authorName: String = "",
    @Json(name = "chapter_title") val chapterTitle: String = "",
    @Json(name = "book_cover") val cover: ImageModel? = null
)
