package com.elritix.data.network.model

import cloudshelf.CloudBookModel
import com.squareup.moshi.Json

/**
 * A folder on the cloud shelf; CloudBookModelJsonAdapter reads it from an object with "items".
 */
data class CloudBookShelfFolderModel(
    @Json(name = "tid") val tid: String = "",
    @Json(name = "name") val folderName: String = "",
    @Json(name = "order") val order: Float = 0f,
    @Json(name = "top") val top: Int = 0,
    @Json(name = "items") val books: List<CloudBookShelfModel> = emptyList()
) : CloudBookModel()
