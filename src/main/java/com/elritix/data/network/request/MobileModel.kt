/*
 * Carries a mobile number and a password as two plain strings.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json

data class MobileModel(
    @Json(name = "mobile") val mobile: String = "",
    @Json(name = "password") val password: String = ""
)
