/*
 * One catalog chapter; the keys chapter_id and chapter_title fill id and title, and vip stays an
 * Int.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class SimpleChapterModel(
    @Json(name = "chapter_id") val id: Int = 0,
    @Json(name = "chapter_title") val title: String = "",
    @Json(name = "vip") val vip: Int = 0
)
