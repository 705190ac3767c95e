package com.elritix.data.network.model

import com.squareup.moshi.Json

/**
 * A title and its RankBookModel list, empty when absent.
 */
data class RankingBookListModel(
    @Json(name = "title") val title: String = "",
    @Json(name = "books") val books: List<RankBookModel> = emptyList()
)
