/*
 * Describes one shelf book for syncing, as a subtype of BookShelfSyncModel.
 */
package com.elritix.data.network.request

import bookshelf.BookShelfSyncModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter; order and order_file are Floats, top is an Int, and each defaults
 * to zero.
 */
@JsonClass(generateAdapter = true)
data class BookShelfSyncBookModel(
    @Json(name = "tid") val tid: Int = 0,
    @Json(name = "order") val order: Float = 0f,
    @Json(name = "order_file") val orderFile: Float = 0f,
    @Json(name = "top") val top: Int = 0
) : BookShelfSyncModel()
