/*
 * Holds one Int read from "non_member", 0 by default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class BookFreeInfoModel(
    @Json(name = "non_member") val nonMember: Int = 0
)
