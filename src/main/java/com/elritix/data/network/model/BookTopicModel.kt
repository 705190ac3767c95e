/*
 * One topic: its books as BookModel entries, plus a title, intro, image and read count. createdAt
 * stays as the server's string and is not parsed into a time.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class BookTopicModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "books") val books: List<BookModel> = emptyList(),
    @Json(name = "intro") val intro: String = "",
    @Json(name = "image") val image: String = "",
    @Json(name = "read_num") val readNum: Int = 0,
    @Json(name = "created_at") val createdAt: String = ""
)
