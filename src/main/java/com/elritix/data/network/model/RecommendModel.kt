package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A named, titled BookModel list with an Int type and limit_time; pos_id is read into postId. The
 * adapter is codegen-built.
 */
@JsonClass(generateAdapter = true)
data class RecommendModel(
    @Json(name = "name") val name: String = "",
    @Json(name = "title") val title: String = "",
    @Json(name = "data") val data: List<BookModel> = emptyList(),
    @Json(name = "type") val type: Int = 0,
    @Json(name = "limit_time") val limitTime: Int = 0,
    @Json(name = "pos_id") val postId: Int = 0
)
