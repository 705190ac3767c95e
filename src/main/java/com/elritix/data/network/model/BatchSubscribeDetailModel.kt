/*
 * Ties a book and section to a sort value and a read_time. The read_time is kept as a Long named
 * readTimestamp.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class BatchSubscribeDetailModel(
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "section_id") val sectionId: Int = 0,
    @Json(name = "sort") val sort: Int = 0,
    @Json(name = "read_time") val readTimestamp: Long = 0L
)
