/*
 * A BookModel list with a pos_id Int, parsed by a codegen adapter.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HotBookSearchModel(
    @Json(name = "books") val books: List<BookModel> = emptyList(),
    @Json(name = "pos_id") val posId: Int = 0
)
