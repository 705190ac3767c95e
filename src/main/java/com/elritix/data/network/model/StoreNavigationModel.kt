package com.elritix.data.network.model

import com.squareup.moshi.Json

data class StoreNavigationModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "icon") val icon: String = "",
    @Json(name = "subtitle") val subtitle: String = "",
    @Json(name = "tag") val tag: String = "",
    @Json(name = "extra") val extra: String = ""
)
