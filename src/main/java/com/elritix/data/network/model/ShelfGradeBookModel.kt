package com.elritix.data.network.model

import com.squareup.moshi.Json

data class ShelfGradeBookModel(
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "book_name") val bookName: String = "",
    @Json(name = "author_name") val author: String = "",
    @Json(name = "book_intro") val intro: String = "",
    @Json(name = "book_score") val score: String = "",
    @Json(name = "group_id") val groupId: String = ""
)
