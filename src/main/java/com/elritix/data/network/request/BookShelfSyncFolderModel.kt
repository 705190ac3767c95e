/*
 * Folder entry of a sync payload with a string id, order, top and its book items, all defaulted,
 * extending BookShelfSyncModel.
 */
package com.elritix.data.network.request

import bookshelf.BookShelfSyncModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BookShelfSyncFolderModel(
    @Json(name = "tid") val tid: String = "",
    @Json(name = "order") val order: Float = 0f,
    @Json(name = "top") val top: Int = 0,
    @Json(name = "items") val items: MutableList<BookShelfSyncBookModel> = mutableListOf()
) : BookShelfSyncModel()
