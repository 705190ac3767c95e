/*
 * One book for an end page: identity, word count, label, status, category, author, intros, last
 * chapter, cover, read count, the chapter to continue from, promotional texts and chapter
 * contents. Several keys get shorter names, e.g. book_name to name and read_num to readNumber.
 * cover is the only nullable property, so callers must handle a null cover.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi codegen builds the adapter. Keys missing from the reply keep the defaults below, and a
 * JSON null for any non-null property throws during parsing.
 */
@JsonClass(generateAdapter = true)
data class EndPageBookModel(
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "book_words") val wordCount: Int = 0,
    @Json(name = "book_label") val label: String = "",
    @Json(name = "book_status") val status: Int = 0,
    @Json(name = "subclass_id") val subclassId: Int = 0,
    @Json(name = "author_name") val authorName: String = "",
    @Json(name = "book_short_intro") val shortIntro: String = "",
    @Json(name = "section_id") val sectionId: Int = 0,
    @Json(name = "last_chapter_id") val lastChapterId: Int = 0,
    @Json(name = "last_chapter_title") val lastChapterTitle: String = "",
    @Json(name = "book_name") val name: String = "",
    @Json(name = "book_addon_icon") val bookAddonIcon: String = "",
    @Json(name = "book_intro") val intro: String = "",
    @Json(name = "subclass_name") val subclassName: String = "",
    @Json(name = "read_num") val readNumber: Int = 0,
    @Json(name = "book_cover") val cover: ImageModel? = null,
    @Json(name = "total_rows") val totalRows: Int = 0,
    @Json(name = "pos_id") val posId: Int = 0,
    @Json(name = "continue_chapter_id") val continueChapterId: Int = 0,
    @Json(name = "badge_text") val badgeText: String = "",
    @Json(name = "recommend_text") val recommendText: String = "",
    @Json(name = "chapters") val chapters: List<EndPageChapterContentModel> = emptyList(),
    @Json(name = "vip_book_label") val vipBookLabel: Int = 0
)
