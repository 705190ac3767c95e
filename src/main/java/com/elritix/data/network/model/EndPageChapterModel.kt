/*
 * Same keys as EndPageChapterContentModel, without the generated-adapter annotation.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class EndPageChapterModel(
    @Json(name = "chapter_id") val id: Int = 0,
    @Json(name = "chapter_title") val title: String = "",
    @Json(name = "content") val content: String = ""
)
