/*
 * An image string and a link string, both empty when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class DialogRecommendBannerModel(
    @Json(name = "image") val image: String = "",
    @Json(name = "link") val link: String = ""
)
