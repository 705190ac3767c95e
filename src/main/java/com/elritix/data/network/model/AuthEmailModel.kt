/*
 * Carries an email, a password and an email code; only the code is nullable, and it defaults to
 * null instead of empty.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class AuthEmailModel(
    @Json(name = "email") val email: String = "",
    @Json(name = "email_code") val code: String? = null,
    @Json(name = "password") val password: String = ""
)
