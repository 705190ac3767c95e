/*
 * A generic page of T items read from data, with total, a next_id string and a has_more flag.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class PaginationModel<T>(
    @Json(name = "data") val items: List<T> = emptyList(),
    @Json(name = "total") val total: Int = 0,
    @Json(name = "next_id") val nextId: String = "",
    @Json(name = "has_more") val hasMore: Boolean = false
)
