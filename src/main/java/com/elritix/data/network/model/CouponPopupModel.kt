/*
 * Texts of a coupon popup with an expire_time Long; any absent key stays an empty string or zero.
 */
package com.elritix.data.network.model

import com.squareup.moshi.Json

data class CouponPopupModel(
    @Json(name = "message") val message: String = "",
    @Json(name = "title") val title: String = "",
    @Json(name = "desc") val desc: String = "",
    @Json(name = "expire_time") val expireTime: Long = 0L,
    @Json(name = "button_text") val buttonText: String = "",
    @Json(name = "close_label") val closeLabel: String = ""
)
