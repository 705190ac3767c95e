/*
 * Lists the shelf book ids to save and to delete as IntArrays, plus an Int sync value.
 */
package com.elritix.data.network.request

import com.squareup.moshi.Json

data class ShelfSyncModel(
    @Json(name = "save") val save: IntArray = intArrayOf(),
    @Json(name = "del") val del: IntArray = intArrayOf(),
    @Json(name = "sync") val sync: Int = 0
)
