/*
 * Wraps a list of log entries under a JSON data key, empty by default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadLogListModel(
    @Json(name = "data") val data: List<ReadLogBeanModel> = emptyList()
)
