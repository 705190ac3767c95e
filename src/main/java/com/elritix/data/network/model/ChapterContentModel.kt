/*
 * Holds one text read from "content", empty by default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class ChapterContentModel(
    @Json(name = "content") val content: String = ""
)
