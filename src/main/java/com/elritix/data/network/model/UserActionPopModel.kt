/*
 * Holds popup actions keyed by string, together with a runtime flag.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * actions is a MutableMap, so holders can add or remove entries after parsing; it defaults to an
 * empty map.
 */
@JsonClass(generateAdapter = true)
data class UserActionPopModel(
    @Json(name = "runtime") val runtime: Boolean = false,
    @Json(name = "actions") val actions: MutableMap<String, UserActionPopActionDetailModel> = mutableMapOf()
)
