/*
 * A page of ActAllModel items read from "data", with the "next_id" string beside them.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class ActAllListModel(
    @Json(name = "data") val list: List<ActAllModel> = emptyList(),
    @Json(name = "next_id") val nextId: String = ""
)
