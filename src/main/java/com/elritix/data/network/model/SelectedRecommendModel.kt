/*
 * Holds one selected recommendation block as parsed from JSON: its type and name, the selected
 * entries, and a list of books.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this adapter; the JSON key recs fills recommends, and absent keys keep the empty
 * defaults.
 */
@JsonClass(generateAdapter = true)
data class SelectedRecommendModel(
    @Json(name = "type") val type: Int = 0,
    @Json(name = "name") val name: String = "",
    @Json(name = "books") val books: List<SelectedModel> = emptyList(),
    @Json(name = "recs") val recommends: List<BookModel> = emptyList()
)
