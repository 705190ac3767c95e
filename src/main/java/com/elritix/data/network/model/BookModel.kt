/*
 * Holds one book as the server sends it. That covers its identity and author, a cover image, intro
 * texts, category and subcategory, the last chapter, counters, status, labels and tags, and
 * several flags. Every key is renamed from snake_case.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

/**
 * Only cover is nullable; the rest default to 0, 0f, 0L or an empty string. book_update and
 * create_time are Longs and score is a Float. status, isOriginal and vipBookLabel are Ints, so a
 * JSON boolean in those places fails to parse. label, tags and bookTag come from three different
 * keys (book_label, book_tags and book_tag), so keep them apart.
 */
data class BookModel(
    @Json(name = "book_id") val id: Int = 0,
    @Json(name = "book_name") val name: String = "",
    @Json(name = "book_chapters") val chapterCount: Int = 0,
    @Json(name = "author_name") val authorName: String = "",
    @Json(name = "author_id") val authorId: Int = 0,
    @Json(name = "book_cover") val cover: ImageModel? = null,
    @Json(name = "book_intro") val intro: String = "",
    @Json(name = "book_short_intro") val shortIntro: String = "",
    @Json(name = "class_name") val category: String = "",
    @Json(name = "subclass_name") val subcategory: String = "",
    @Json(name = "last_chapter_id") val lastChapterId: Int = 0,
    @Json(name = "last_chapter_title") val lastChapterTitle: String = "",
    @Json(name = "book_update") val lastUpdateTime: Long = 0L,
    @Json(name = "vote_number") val voteNumber: Int = 0,
    @Json(name = "read_num") val readNumber: Int = 0,
    @Json(name = "book_status") val status: Int = 0,
    @Json(name = "book_label") val label: String = "",
    @Json(name = "book_tags") val tags: String = "",
    @Json(name = "book_words") val wordCount: Int = 0,
    @Json(name = "section_id") val sectionId: Int = 0,
    @Json(name = "whole_subscribe") val entireSubscribe: Int = 0,
    @Json(name = "evaluation") val evaluation: String = "",
    @Json(name = "book_score") val score: Float = 0f,
    @Json(name = "book_tag") val bookTag: String = "",
    @Json(name = "create_time") val createTime: Long = 0L,
    @Json(name = "copyright") val copyright: String = "",
    @Json(name = "is_original") val isOriginal: Int = 0,
    @Json(name = "age_class") val ageClass: String = "",
    @Json(name = "author_home_link") val authorHomeLink: String = "",
    @Json(name = "vip_book_label") val vipBookLabel: Int = 0
)
