/*
 * One featured store section: recommended entries, SelectedModel books, an Int type, a section
 * string, and offset and limit integers. The adapter is codegen-built.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomeStoreFeaturedModel(
    @Json(name = "recommend") val recommend: List<StoreFeaturedModel> = emptyList(),
    @Json(name = "books") val books: List<SelectedModel> = emptyList(),
    @Json(name = "type") val type: Int = 0,
    @Json(name = "section") val section: String = "",
    @Json(name = "offset") val offset: Int = 0,
    @Json(name = "limit") val limit: Int = 0
)
