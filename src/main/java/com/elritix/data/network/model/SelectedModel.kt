/*
 * One entry of HomeStoreFeaturedModel.books. It has a String type and Int section type, book id,
 * title and description, and a plain cover string with width and height. It also carries ad_type
 * and ad_link strings, read and like counts, a nullable book_cover ImageModel, and book status,
 * words, VIP label and a trace id.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Codegen builds the adapter. Absent keys take the zero or empty defaults, and bookCover stays
 * null.
 */
@JsonClass(generateAdapter = true)
data class SelectedModel(
    @Json(name = "type") val type: String = "",
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "desc") val desc: String = "",
    @Json(name = "title") val title: String = "",
    @Json(name = "section_type") val sectionType: Int = 0,
    @Json(name = "cover") val cover: String = "",
    @Json(name = "width") val width: Int = 0,
    @Json(name = "height") val height: Int = 0,
    @Json(name = "subclass_name") val subclassName: String = "",
    @Json(name = "ad_type") val adType: String = "",
    @Json(name = "ad_link") val adLink: String = "",
    @Json(name = "read_num") val readNum: Int = 0,
    @Json(name = "like") val like: Int = 0,
    @Json(name = "book_cover") val bookCover: ImageModel? = null,
    @Json(name = "book_status") val bookStatus: Int = 0,
    @Json(name = "book_words") val bookWords: Int = 0,
    @Json(name = "vip_book_label") val vipBookLabel: Int = 0,
    @Json(name = "trace_id") val traceId: String = ""
)
