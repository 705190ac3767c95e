package com.elritix.data.network.model

import com.squareup.moshi.Json

/**
 * A ranking's id and name; the rank_id key is read into type.
 */
data class RankNameModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "name") val name: String = "",
    @Json(name = "rank_id") val type: String = ""
)
