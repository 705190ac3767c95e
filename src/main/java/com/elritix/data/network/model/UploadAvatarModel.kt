/*
 * Carries one avatar_url string, empty when the key is absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class UploadAvatarModel(
    @Json(name = "avatar_url") val avatarUrl: String = ""
)
