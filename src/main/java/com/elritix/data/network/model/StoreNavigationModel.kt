/*
 * Describes one store navigation entry in which every field except id is a string.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

/**
 * link, action and url are separate keys read independently; any absent key leaves an empty
 * string.
 */
data class StoreNavigationModel(
    @Json(name = "id") val id: Int = 0,
    @Json(name = "title") val title: String = "",
    @Json(name = "icon") val icon: String = "",
    @Json(name = "subtitle") val subtitle: String = "",
    @Json(name = "tag") val tag: String = "",
    @Json(name = "extra") val extra: String = "",
    @Json(name = "link") val link: String = "",
    @Json(name = "action") val action: String = "",
    @Json(name = "url") val url: String = ""
)
