/*
 * Search request body in which every filter after page is nullable.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json

/**
 * A null filter means unset, while 0 is a real value; page alone is a non-null Int defaulting to
 * 0, and sectionFilter is an IntArray compared by identity.
 */
data class SearchModel(
    @Json(name = "page") val page: Int = 0,
    @Json(name = "keyword") val keyword: String? = null,
    @Json(name = "section") val section: Int? = null,
    @Json(name = "status") val status: Int? = null,
    @Json(name = "sort") val sort: Int? = null,
    @Json(name = "update_tag") val updateTag: Int? = null,
    @Json(name = "section_filter") val sectionFilter: IntArray? = null,
    @Json(name = "free") val free: Int? = null
)
