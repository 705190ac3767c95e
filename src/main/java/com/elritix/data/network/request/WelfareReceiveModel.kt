/*
 * Carries ids as strings under the ids key, empty by default.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json

data class WelfareReceiveModel(
    @Json(name = "ids") val ids: List<String> = emptyList()
)
