/*
 * One topic with id, title and image, defaulting to 0 and empty strings when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class TopicModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "image") val image: String = ""
)
