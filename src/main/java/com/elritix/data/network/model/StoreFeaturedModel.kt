/*
 * Describes a featured store block with its books and banners.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

/**
 * The JSON key title fills subtitle, not name; index and type are kept as raw Ints, and both lists
 * default to empty when their keys are absent.
 */
data class StoreFeaturedModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "name") val name: String = "",
    @Json(name = "title") val subtitle: String = "",
    @Json(name = "index") val index: Int = 0,
    @Json(name = "type") val type: Int = 0,
    @Json(name = "icon") val icon: String = "",
    @Json(name = "books") val books: List<BookModel> = emptyList(),
    @Json(name = "banners") val banners: List<BannerModel> = emptyList()
)
