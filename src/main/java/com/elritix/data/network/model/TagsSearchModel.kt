/*
 * Holds a tag search; page alone is nullable, so an absent page stays null rather than 0.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class TagsSearchModel(
    @Json(name = "tags") val tags: String = "",
    @Json(name = "page") val page: Int? = null,
    @Json(name = "section") val section: Int = 0
)
