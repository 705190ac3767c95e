/*
 * Holds one log entry of book, chapter, position and read-time values for Moshi JSON. Every
 * property has a default, so an absent key yields zero, empty text or a null cover.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadLogBeanModel(
    @Json(name = "book_id") val bookid: Int = 0,
    @Json(name = "book_name") val bookname: String = "",
    @Json(name = "chapter_id") val chapterid: Int = 0,
    @Json(name = "chapter_title") val chaptertitle: String = "",
    @Json(name = "chapter_code") val chaptercode: Int = 0,
    @Json(name = "position") val position: Int = 0,
    @Json(name = "readtime") val readtime: Int = 0,
    @Json(name = "book_cover") val cover: ImageModel? = null
)
