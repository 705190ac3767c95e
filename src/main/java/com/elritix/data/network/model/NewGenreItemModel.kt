package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * 分类项
 */
@JsonClass(generateAdapter = true)
data class NewGenreItemModel(
    /**
     * 书籍分类ID
     */
    @Json(name = "group_id")
    val groupId: Int = 0,

    /**
     * 分类图标
     */
    @Json(name = "group_img")
    val groupImg: String = "",

    /**
     * 书籍分类名称
     */
    @Json(name = "group_name")
    val groupName: String = "",

    /**
     * 排序
     */
    @Json(name = "sort")
    val sort: Int = 0,
)
