/*
 * Describes one topic entry with its link, label, title, cover, description, count and update
 * time.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

/**
 * updated is a Long and count is an Int; absent keys give 0 or empty strings.
 */
data class YlTopic1Model(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "link") val link: String = "",
    @Json(name = "label") val label: String = "",
    @Json(name = "title") val title: String = "",
    @Json(name = "cover") val cover: String = "",
    @Json(name = "description") val description: String = "",
    @Json(name = "count") val count: Int = 0,
    @Json(name = "updated") val updated: Long = 0L
)
