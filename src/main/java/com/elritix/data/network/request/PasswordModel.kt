package com.elritix.data.network.request

import com.squareup.moshi.Json

/** A reset by phone: the change-password screen sends the new password and the SMS code. */
data class PasswordModel(
    @Json(name = "mobile") val mobile: String = "",
    @Json(name = "password") val password: String = "",
    @Json(name = "code") val code: String = ""
)
