/*
 * Sync request body holding a first-push flag, hidden and mode integers and the BookShelfSyncModel
 * entries, each defaulted when its JSON key is absent.
 */
package com.elritix.data.network.request

import bookshelf.BookShelfSyncModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class BookShelfSyncListModel(
    @Json(name = "is_first_push") val isFirstPush: Boolean = false,
    @Json(name = "hidden") val hidden: Int = 0,
    @Json(name = "mode") val mode: Int = 0,
    @Json(name = "list") val list: List<BookShelfSyncModel> = listOf()
)
