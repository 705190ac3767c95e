/*
 * Pairs a numeric status with a list of AdConfigItemModel entries that defaults to empty.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class AdsConfigModel(
    @Json(name = "status") val status: Int = 0,
    @Json(name = "list") val list: List<AdConfigItemModel> = emptyList()
)
