package com.elritix.data.network.model

import cloudshelf.CloudBookModel
import com.squareup.moshi.Json

/**
 * A book on the cloud shelf; CloudBookModelJsonAdapter reads it from an object without "items".
 */
data class CloudBookShelfModel(
    @Json(name = "tid") val tId: String = "",
    @Json(name = "name") val bookName: String = "",
    @Json(name = "section_id") val sectionId: Int = 0,
    @Json(name = "book_status") val bookStatus: Int = 0,
    @Json(name = "book_update") val bookUpdate: Long = 0L,
    @Json(name = "book_chapters") val bookChapters: Int = 0,
    @Json(name = "last_chapter_id") val lastChapterId: Int = 0,
    @Json(name = "last_chapter_title") val lastChapterTitle: String = "",
    @Json(name = "isGive") val isGive: Int = 0,
    @Json(name = "book_cover") val bookCover: ImageModel? = null,
    @Json(name = "book_score") val bookScore: String = "",
    @Json(name = "badge_text") val badgeText: String = "",
    @Json(name = "badge_color") val badgeColor: String = "",
    @Json(name = "order") val order: Float = 0f,
    @Json(name = "order_file") val orderFile: Float = 0f,
    @Json(name = "top") val top: Int = 0
) : CloudBookModel()
