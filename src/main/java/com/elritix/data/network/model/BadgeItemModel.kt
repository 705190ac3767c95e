/*
 * Holds one count read from "num", with a Kotlin default of 0.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class BadgeItemModel(
    @Json(name = "num") val num: Int = 0
)
