/*
 * Describes a shelf book together with its shelf grade, the book recommended for that grade and
 * the grade's reason, as read from JSON with snake_case keys.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

/**
 * Every property has a default, so a key missing from the response leaves 0, 0L or an empty string
 * instead of failing; times are Long while ids and counts are Int, so a number outside the Int
 * range cannot be read into those fields.
 */
data class ShelfGradeBookModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "book_id") val bookId: Int = 0,
    @Json(name = "alias") val alias: String = "",
    @Json(name = "cover") val cover: String = "",
    @Json(name = "author") val author: String = "",
    @Json(name = "author_id") val authorId: Int = 0,
    @Json(name = "description") val description: String = "",
    @Json(name = "category_id") val categoryId: Int = 0,
    @Json(name = "create_time") val createTime: Long = 0L,
    @Json(name = "update_time") val updateTime: Long = 0L,
    @Json(name = "subcategory_id") val subcategoryId: Int = 0,
    @Json(name = "word_count") val wordCount: Int = 0,
    @Json(name = "last_chapter_id") val lastChapterId: Int = 0,
    @Json(name = "book_visit") val bookVisit: Int = 0,
    @Json(name = "chapter_sum") val chapterSum: Int = 0,
    @Json(name = "shelf_grade_id") val shelfGradeId: Int = 0,
    @Json(name = "shelf_grade_name") val shelfGradeName: String = "",
    @Json(name = "shelf_recommend_book_id") val shelfRecommendBookId: Int = 0,
    @Json(name = "shelf_recommend_book_name") val shelfRecommendBookName: String = "",
    @Json(name = "grade_reason") val gradeReason: String = ""
)
