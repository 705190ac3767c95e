package com.elritix.data.network.model

import com.squareup.moshi.Json

data class UserVipOwnerModel(
    @Json(name = "remark") val remark: String = "",
    @Json(name = "operator") val operator: String = ""
)
