/*
 * Wraps the list key holding the UserWelfareModel entries.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter; an absent list key gives an empty list.
 */
@JsonClass(generateAdapter = true)
data class UserWelfareListModel(
    @Json(name = "list") val list: List<UserWelfareModel> = emptyList()
)
