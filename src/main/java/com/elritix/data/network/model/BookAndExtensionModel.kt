/*
 * Pairs a BookModel with a BookExtensionModel. Both default to fresh instances, not null.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookAndExtensionModel(
    @Json(name = "book") val book: BookModel = BookModel(),
    @Json(name = "extension") val extension: BookExtensionModel = BookExtensionModel()
)
