package com.elritix.data.network.model

import com.squareup.moshi.Json

/**
 * Holds only a goods id string, empty when absent.
 */
data class RechargeSuccessModel(
    @Json(name = "goods_id") val goodsId: String = ""
)
