/*
 * One privilege's title and cover string, both empty by default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class PrivilegeModel(
    @Json(name = "title") val title: String = "",
    @Json(name = "cover") val cover: String = ""
)
