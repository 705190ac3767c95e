package com.elritix.data.network.model

import com.squareup.moshi.Json

/**
 * A code and a message, zero and empty when absent.
 */
data class MessageModel(
    @Json(name = "code") val code: Int = 0,
    @Json(name = "message") val message: String = ""
)
