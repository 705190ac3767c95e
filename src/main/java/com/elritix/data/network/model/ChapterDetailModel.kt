/*
 * One chapter: its id, title, vip and expired Ints, and content. prevChapter and nextChapter nest
 * the same type and stay null when missing, so the chain of neighbours ends there.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class ChapterDetailModel(
    @Json(name = "chapter_id") val chapterId: Int = 0,
    @Json(name = "chapter_title") val title: String = "",
    @Json(name = "vip") val vip: Int = 0,
    @Json(name = "prev_chapter") val prevChapter: ChapterDetailModel? = null,
    @Json(name = "next_chapter") val nextChapter: ChapterDetailModel? = null,
    @Json(name = "content") val content: String = "",
    @Json(name = "expired") val expired: Int = 0
)
