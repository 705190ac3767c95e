package com.elritix.data.network.model

import com.squareup.moshi.Json

data class EmailCheckModel(
    @Json(name = "message") val message: String = "",
    // Whether an account already uses the e-mail: the login screen asks for its password, else
    // registers it.
    @Json(name = "exists") val exists: Boolean = false
)
