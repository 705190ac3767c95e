/*
 * An isNew Boolean with an endTime Long, false and 0 by default.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class CheckNewBookModel(
    @Json(name = "is_new") val isNew: Boolean = false,
    @Json(name = "end_time") val endTime: Long = 0L
)
