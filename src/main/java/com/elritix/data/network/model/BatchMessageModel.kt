/*
 * Carries a list of integer ids under "ids", empty by default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class BatchMessageModel(
    @Json(name = "ids") val ids: List<Int> = emptyList()
)
