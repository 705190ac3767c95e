package com.elritix.data.network.model

import com.squareup.moshi.Json

data class BookTopicModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "books") val books: List<BookModel> = emptyList()
)
