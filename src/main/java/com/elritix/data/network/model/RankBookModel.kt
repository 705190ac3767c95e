package com.elritix.data.network.model

import com.squareup.moshi.Json

/**
 * One book on a ranking list. book_intro is read into desc, class_name into category and
 * vip_book_label into vipTag. cover stays null when absent.
 */
data class RankBookModel(
    @Json(name = "book_id") val id: Int = 0,
    @Json(name = "book_name") val name: String = "",
    @Json(name = "book_cover") val cover: ImageModel? = null,
    @Json(name = "book_intro") val desc: String = "",
    @Json(name = "class_name") val category: String = "",
    @Json(name = "book_status") val status: Int = 0,
    @Json(name = "vip_book_label") val vipTag: Int = 0
)
