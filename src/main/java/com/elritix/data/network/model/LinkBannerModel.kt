package com.elritix.data.network.model

import com.squareup.moshi.Json

/**
 * An image and a link string, the same shape as DialogRecommendBannerModel.
 */
data class LinkBannerModel(
    @Json(name = "image") val image: String = "",
    @Json(name = "link") val link: String = ""
)
