package com.elritix.data.network.model

import com.squareup.moshi.Json

data class EmailCheckModel(
    @Json(name = "message") val message: String = ""
)
