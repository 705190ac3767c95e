/*
 * Describes a splash image with its link and a start and end time, both Long and 0 when their keys
 * are absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class SplashModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "image") val image: String = "",
    @Json(name = "link") val link: String = "",
    @Json(name = "start_time") val startTime: Long = 0L,
    @Json(name = "end_time") val endTime: Long = 0L
)
