/*
 * One book on the cloud shelf: book and user ids, lastReadTime as a Long, book and author names, a
 * chapter id, an optional cover, a top Int and a desc string.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class CloudShelfModel(
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "user_id") val userId: Int = 0,
    @Json(name = "last_read_time") val lastReadTime: Long = 0L,
    @Json(name = "book_name") val bookName: String = "",
    @Json(name = "author_name") val authorName: String = "",
    @Json(name = "chapter_id") val chapterId: Int = 0,
    @Json(name = "book_cover") val cover: ImageModel? = null,
    @Json(name = "top") val top: Int = 0,
    @Json(name = "desc") val desc: String = ""
)
