package com.elritix.data.network.request

import com.squareup.moshi.Json

data class PasswordModel(
    @Json(name = "mobile") val mobile: String = "",
    @Json(name = "old_password") val oldPassword: String = "",
    @Json(name = "password") val password: String = ""
)
