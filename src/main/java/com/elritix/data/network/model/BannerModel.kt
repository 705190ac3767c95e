/*
 * One banner: an id, name, type, image and link, plus the bookId it points to, which is 0 by
 * default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class BannerModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "name") val name: String = "",
    @Json(name = "type") val type: String = "",
    @Json(name = "image") val image: String = "",
    @Json(name = "link") val link: String = "",
    @Json(name = "book_id") val bookId: Int = 0
)
