/*
 * Groups recommendation sections under one title.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The JSON key data fills recommends, and each element is parsed as a StoreRecommendModel.
 */
@JsonClass(generateAdapter = true)
data class SubRecommendModel(
    @Json(name = "title") val title: String = "",
    @Json(name = "data") val recommends: List<StoreRecommendModel> = emptyList()
)
