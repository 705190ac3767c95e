/*
 * A list of ChapterModel entries under "data" with a "total" count. The total is not derived from
 * the list.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookCatalogModel(
    @Json(name = "data") val data: List<ChapterModel> = emptyList(),
    @Json(name = "total") val total: Int = 0
)
