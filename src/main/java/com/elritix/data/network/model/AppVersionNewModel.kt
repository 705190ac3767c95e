/*
 * Describes one app release: a title and content text, a download_url with its file MD5 and size,
 * and a version code and name.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

/**
 * fileSize is a Long, so sizes above the Int limit of 2147483647 still parse.
 */
data class AppVersionNewModel(
    @Json(name = "content") val content: String = "",
    @Json(name = "display_title") val displayTitle: String = "",
    @Json(name = "download_url") val downloadUrl: String = "",
    @Json(name = "file_md5") val fileMd5: String = "",
    @Json(name = "file_size") val fileSize: Long = 0L,
    @Json(name = "uploaded_type") val uploadedType: Int = 0,
    @Json(name = "version_code") val versionCode: Int = 0,
    @Json(name = "version_name") val versionName: String = ""
)
