package com.elritix.data.network.model

import com.squareup.moshi.Json

/**
 * An e-mail, password and nickname, each an empty string by default.
 */
data class EmailPasswordModel(
    @Json(name = "email") val email: String = "",
    @Json(name = "password") val password: String = "",
    @Json(name = "nickname") val nickname: String = ""
)
