package com.elritix.data.network.model

import com.squareup.moshi.Json

data class CouponPopupModel(
    @Json(name = "message") val message: String = ""
)
