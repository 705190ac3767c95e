/*
 * Carries a single platform name, read from the sns_platform key.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class SnsModel(
    @Json(name = "sns_platform") val platform: String = ""
)
