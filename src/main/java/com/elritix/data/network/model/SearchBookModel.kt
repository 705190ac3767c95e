package com.elritix.data.network.model

import com.squareup.moshi.Json

/**
 * One search result book: id, name, author, nullable cover, intro, category, Int status and word
 * count. Its book_ keys are read into shorter names such as id, name and intro.
 */
data class SearchBookModel(
    @Json(name = "book_id") val id: Int = 0,
    @Json(name = "book_name") val name: String = "",
    @Json(name = "author_name") val authorName: String = "",
    @Json(name = "book_cover") val cover: ImageModel? = null,
    @Json(name = "book_intro") val intro: String = "",
    @Json(name = "class_name") val category: String = "",
    @Json(name = "book_status") val status: Int = 0,
    @Json(name = "book_words") val wordCount: Int = 0
)
