/*
 * A number, an is_shield Int and a status Boolean. shield and status differ in type, so each JSON
 * key must carry the matching kind of value.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ComplaintChapterDataModel(
    @Json(name = "number") val number: Int = 0,
    @Json(name = "is_shield") val shield: Int = 0,
    @Json(name = "status") val status: Boolean = false
)
