/*
 * Reads the same "accounts" key as BindAccountModel, but as a list of plain strings.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BindMessageModel(
    @Json(name = "accounts") val accounts: List<String> = emptyList()
)
