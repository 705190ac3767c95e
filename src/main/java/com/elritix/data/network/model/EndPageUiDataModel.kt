/*
 * A book's data for the end page UI: names, status, label, word count, intros, class and subclass
 * names, cover, counts, promotional texts, the chapter to continue from and its chapters. Unlike
 * EndPageBookModel, the properties keep the key names in camelCase. It adds num and class_name but
 * has no pos_id, last chapter or vip_book_label.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Codegen adapter. bookCover stays null when absent, and every other property falls back to zero
 * or empty.
 */
@JsonClass(generateAdapter = true)
data class EndPageUiDataModel(
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "book_name") val bookName: String = "",
    @Json(name = "author_name") val authorName: String = "",
    @Json(name = "book_status") val bookStatus: Int = 0,
    @Json(name = "section_id") val sectionId: Int = 0,
    @Json(name = "num") val num: Int = 0,
    @Json(name = "book_label") val bookLabel: String = "",
    @Json(name = "book_words") val bookWords: Int = 0,
    @Json(name = "book_intro") val bookIntro: String = "",
    @Json(name = "book_short_intro") val bookShortIntro: String = "",
    @Json(name = "class_name") val className: String = "",
    @Json(name = "subclass_name") val subclassName: String = "",
    @Json(name = "total_rows") val totalRows: Int = 0,
    @Json(name = "book_cover") val bookCover: ImageModel? = null,
    @Json(name = "read_num") val readNum: Int = 0,
    @Json(name = "badge_text") val badgeText: String = "",
    @Json(name = "recommend_text") val recommendText: String = "",
    @Json(name = "continue_chapter_id") val continueChapterId: Int = 0,
    @Json(name = "chapters") val chapters: List<EndPageChapterModel> = emptyList()
)
