/*
 * Holds a book's chapter list plus a chapter_count that nothing here checks against the list.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class SimpleBookCatalogModel(
    @Json(name = "chapter_count") val chapterCount: Int = 0,
    @Json(name = "chapters") val chapters: List<SimpleChapterModel> = emptyList()
)
